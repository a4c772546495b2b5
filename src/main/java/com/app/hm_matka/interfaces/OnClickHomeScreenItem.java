package com.app.hm_matka.interfaces;

import android.content.Context;

/**
 * Callback for taps on a list's rows, carrying the row's position and what was tapped.
 */
public interface OnClickHomeScreenItem {
    void onClickHomeScreenItem(Context context,int pos,String type);
    /**
     * The extra game_points argument carries the points typed on the number's row.
     */
    void onClickOnGameNumber(Context context,int pos,String type,String game_points);
}
