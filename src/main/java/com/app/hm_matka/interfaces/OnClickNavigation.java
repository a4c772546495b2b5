/*
 * Callback reporting which navigation entry was tapped, by its position.
 */
package com.app.hm_matka.interfaces;

import android.content.Context;

public interface OnClickNavigation {
    void onClickNavigationItem(Context context,int nav_pos);
}
