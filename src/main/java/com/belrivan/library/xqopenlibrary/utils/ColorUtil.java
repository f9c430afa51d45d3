/*
 * Resolves a color resource id to its ARGB int through ContextCompat.
 */
package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtil {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
