package com.google.android.gms.internal.ads;

/**
 * Stand-in for the failure to load a Play services module.
 */
public final class zd extends Exception {

   public zd(String message, Throwable cause) {
      super(message, cause);
   }
}
