/** Stand-in for Fabric Crashlytics (not served): logged exceptions go to the device log. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    /**
     * Only writes to the device log; Crashlytics would report the exception to its server as a
     * non-fatal.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
