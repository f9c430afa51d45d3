// Stand-in for com.umeng.message.common.UmLog (push SDK, not served by any registry): logging to
// android.util.Log, where a null message is logged as "null".
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
