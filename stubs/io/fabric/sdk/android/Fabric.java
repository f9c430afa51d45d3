// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry; crash
// reporting is not rebuilt): with() keeps the application context and kits and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(context.getApplicationContext(), Arrays.asList(kits));
    }
}
