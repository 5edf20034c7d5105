/** Stand-in for play-services-ads' MobileAds: keeps the app volume ads would play at. */
package com.google.android.gms.ads;

public class MobileAds {
    private static float appVolume = 1f;

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
