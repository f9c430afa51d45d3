package com.belrivan.library.xqopenlibrary.utils;

import android.os.Environment;

public class SDUtil {
    /**
     * Path of the external storage directory, null when it is not mounted.
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
