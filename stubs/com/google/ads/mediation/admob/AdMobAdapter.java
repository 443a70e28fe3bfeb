package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter; it only names whose extras an ad request carries.
 */
public final class AdMobAdapter {
}
