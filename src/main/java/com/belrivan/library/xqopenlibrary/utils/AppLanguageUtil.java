package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen app language ("CHINESE" or "ENGLISH") and applies it to a context's locale.
 */
public class AppLanguageUtil {
    public static final String CHINESE = "CHINESE";
    public static final String ENGLISH = "ENGLISH";

    private static final String FILE_NAME = "AppLanguageUtil";
    private static final String KEY_LANGUAGE = "language";

    public static void setLanguage(Context context, String language) {
        new LocalStorageUtil(context, FILE_NAME).putString(KEY_LANGUAGE, language);
    }

    /**
     * "CHINESE", "ENGLISH", or null when nothing was chosen.
     */
    public static String getStoredLanguage(Context context) {
        return new LocalStorageUtil(context, FILE_NAME).getString(KEY_LANGUAGE, null);
    }

    /**
     * Returns a context whose resources use the stored language, or the given context when none
     * is stored. Meant for attachBaseContext.
     */
    public static Context applyStoredLanguage(Context context) {
        String language = getStoredLanguage(context);
        if (language == null) {
            return context;
        }
        Locale locale = ENGLISH.equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
