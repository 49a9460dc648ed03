/*
 * Keeps a static reference to the running application and, at start, applies the saved language,
 * or the device's when none is saved, to the default Locale and to the app's resources.
 * getInstance returns null until onCreate has run.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mingle.twine.utils.LanguageUtils;

import java.util.Locale;

public class TwineApplication extends Application {
    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setLanguage(LanguageUtils.getSavedLanguage(this));
    }

    // Makes the language the default Locale and the app resources' locale.
    public void setLanguage(String language) {
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes the shared Resources in place, so strings read afterwards through this context
        // come in the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
