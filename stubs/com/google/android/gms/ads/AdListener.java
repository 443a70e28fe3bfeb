package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener; the stand-in ads never call it.
 */
public abstract class AdListener {

   // An ad loaded.
   public void a() {
   }

   // An ad failed to load.
   public void a(int errorCode) {
   }

   // An ad was closed.
   public void b() {
   }

   // The user left the app through an ad.
   public void c() {
   }

   // An ad was opened.
   public void d() {
   }
}
