package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's flag reader.
 */
public final class dmg {
   private static final dmg a = new dmg();

   private dmg() {
   }

   public static dmg e() {
      return a;
   }

   public <T> T a(br<T> flag) {
      return flag.a;
   }
}
