// Stand-in for com.taobao.accs.ACCSManager (the push service's connection layer, not served by any
// registry): only its static application context, which PushAgent.register sets.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {

    public static Context mContext;
}
