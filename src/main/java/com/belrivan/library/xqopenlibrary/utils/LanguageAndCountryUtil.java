package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Language and country of the locale a context's resources use (e.g. "zh" and "CN").
 */
public class LanguageAndCountryUtil {
    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return locale(context).getCountry();
    }

    private static Locale locale(Context context) {
        return context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
    }
}
