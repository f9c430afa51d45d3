package com.belrivan.library.xqopenlibrary.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class StringUtil {
    /** Account of the configuration service (placeholders, like the tenant id in MyInterceptor). */
    private static final String CONFIG_USER = "YOUR_CONFIG_USER";
    private static final String CONFIG_PASSWORD = "YOUR_CONFIG_PASSWORD";

    /**
     * Value of the Authorization header for the configuration lookup: "Basic " + base64(user:password).
     */
    public static String getBasicAuth() {
        byte[] credentials = (CONFIG_USER + ":" + CONFIG_PASSWORD).getBytes(Charset.forName("UTF-8"));
        return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
    }
}
