// Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not served by any registry
// and not rebuilt): a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
