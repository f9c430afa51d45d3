/*
 * Reports the device as rooted when a file exists at any of six common su paths, stopping at the
 * first hit. It returns false only after all six are absent.
 */
package com.belrivan.library.xqopenlibrary.utils;

import java.io.File;

public class PhoneUtil {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    /**
     * Whether an su binary is installed.
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
