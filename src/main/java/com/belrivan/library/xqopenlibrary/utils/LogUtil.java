/*
 * Each level writes through android.util.Log, and String.valueOf turns a null message into the
 * text "null".
 */
package com.belrivan.library.xqopenlibrary.utils;

import android.util.Log;

/**
 * Log wrappers under one tag.
 */
public class LogUtil {
    private static final String TAG = "xqopenlibrary";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
