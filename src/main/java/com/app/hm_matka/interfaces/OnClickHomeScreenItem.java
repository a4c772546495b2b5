package com.app.hm_matka.interfaces;

import android.content.Context;

/**
 * Callback for taps on home screen games, carrying the game id and data type.
 */
public interface OnClickHomeScreenItem {
    void onClickHomeScreenItem(Context context,int game_id,String game_data_type);
    /**
     * The extra type argument tells the handler which number view was tapped.
     */
    void onClickOnGameNumber(Context context,int game_id,String game_data_type,String type);
}
