package com.app.hm_matka.interfaces;

import android.content.Context;

public interface OnClickPlayedGame {

    /**
     * Called when a previously played game is tapped, passing that game's id.
     */
    void onClickplayedGame(Context context, int game_id);
}
