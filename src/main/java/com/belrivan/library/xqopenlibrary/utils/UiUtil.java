package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;

public class UiUtil {
    /**
     * Height of the system status bar in pixels, 0 when the platform does not declare it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
