// Stand-in for anet.channel.util.Utils (the push service's network layer, not served by any
// registry): only its static application context, which PushAgent.register sets.
package anet.channel.util;

import android.content.Context;

public class Utils {

    public static Context context;
}
