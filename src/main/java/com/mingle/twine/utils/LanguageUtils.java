/*
 * Supplies the fixed list of language tags the app offers and each tag's name in its own language.
 * It also saves the chosen tag in the language preferences and reads it back, falling back to the
 * device language.
 */
package com.mingle.twine.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {
    private static final String PREFERENCES = "language";
    private static final String KEY_LANGUAGE = "app_language";
    private static final String[] LANGUAGES = {"en", "ja", "ko", "zh-CN", "zh-TW", "th", "vi", "id", "es", "fr", "de", "pt", "ru"};

    public static String[] getLanguages() {
        // Returns a clone, so callers cannot change the shared array; the array's order sets the
        // row positions, for example ko is row 2.
        return LANGUAGES.clone();
    }

    // The language's name in that language, e.g. "日本語" for "ja".
    public static String getDisplayName(String language) {
        Locale locale = Locale.forLanguageTag(language);
        String name = locale.getDisplayName(locale);
        // Falls back to the tag itself when the Locale has no display name; otherwise capitalizes
        // the first character using the language's own case rules.
        return name.isEmpty() ? language : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    // The saved language, or the device's when none is saved.
    public static String getSavedLanguage(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void saveLanguage(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }
}
