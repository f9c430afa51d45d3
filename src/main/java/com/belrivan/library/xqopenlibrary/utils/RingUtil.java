/*
 * Plays the default notification sound once through RingtoneManager, doing nothing when no
 * ringtone can be obtained.
 */
package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class RingUtil {
    /**
     * Plays the default notification sound once.
     */
    public static void playDefaultRingtone(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone answers null when the sound cannot be resolved.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
