package com.app.hm_matka.interfaces;

import android.content.Context;

public interface OnClickPlayedGame {

    /**
     * Called when a row's play button is tapped, passing that row's position.
     */
    void onClickplayedGame(Context context, int pos);
}
