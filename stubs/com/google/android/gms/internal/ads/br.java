package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flags, each with its default value; dmg reads them.
 */
public final class br<T> {
   public static final br<Boolean> am = new br<>(false);
   public static final br<Boolean> an = new br<>(false);

   final T a;

   private br(T defaultValue) {
      this.a = defaultValue;
   }

   // Readies the flags for this context; the stand-in keeps the defaults.
   public static void a(Context context) {
   }
}
