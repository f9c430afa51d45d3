package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     * Vibrates for the given milliseconds; a null context (no activity on screen) does nothing.
     */
    public static void vibrate(Context context, long milliseconds) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
