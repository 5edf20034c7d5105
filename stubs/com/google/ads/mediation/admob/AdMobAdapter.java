/** Stand-in for the AdMob mediation adapter class: it names the network an AdRequest's extras are for. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
