package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;

/**
 * Scales pixel values of the 750 px wide design to the screen width.
 */
public class Px2RealPxUtil {
    private static final float DESIGN_WIDTH = 750f;
    private static int screenWidth;

    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float toRealPx(float designPx) {
        return designPx * screenWidth / DESIGN_WIDTH;
    }
}
