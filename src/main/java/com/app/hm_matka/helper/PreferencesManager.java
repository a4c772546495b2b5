package com.app.hm_matka.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small values kept across screens (NETBALANCE, FREEGAME, ISCHECKFORLOGIN) in the app's default
 * shared preferences, apart from the "MyPrefs" file.
 */
public class PreferencesManager {

    public static void setPreferenceByKey(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never set.
     */
    public static String getPreferenceByKey(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPreferenceBooleanByKey(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
