package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads ad request and its builder a; no ad is ever served for it.
 */
public final class AdRequest {

   private AdRequest() {
   }

   public static final class a {

      // Tags the request for child-directed treatment.
      public a a(boolean childDirected) {
         return this;
      }

      // Adds extras for a mediation adapter.
      public a a(Class<?> adapterClass, Bundle extras) {
         return this;
      }

      public AdRequest a() {
         return new AdRequest();
      }
   }
}
