/*
 * Records in the app_settings preferences whether the user has chosen a language. apply writes in
 * the background, and the application instance must already exist because it supplies the
 * preferences.
 */
package com.mingle.twine.utils;

import android.content.Context;

import com.mingle.twine.TwineApplication;

public class AppSettings {
    public static final String PREFERENCES = "app_settings";
    public static final String KEY_LANGUAGE_SELECTED = "language_selected";

    public static void setLanguageSelected(boolean selected) {
        TwineApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_LANGUAGE_SELECTED, selected).apply();
    }
}
