package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public final class za {

   private za() {
   }

   public static void e(String message, Throwable throwable) {
      Log.e("Ads", message, throwable);
   }
}
