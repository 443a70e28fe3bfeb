package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial ad. No ad is ever loaded: a() stays false and b()
 * shows nothing.
 */
public final class h {

   public h(Context context) {
   }

   // Sets the ad unit id.
   public void a(String adUnitId) {
   }

   // Asks for an ad; none ever arrives.
   public void a(AdRequest request) {
   }

   // Whether an ad has loaded.
   public boolean a() {
      return false;
   }

   // Shows the loaded ad.
   public void b() {
   }
}
