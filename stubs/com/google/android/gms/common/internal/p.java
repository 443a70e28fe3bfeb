package com.google.android.gms.common.internal;

/**
 * Stand-in for the Play services precondition checks.
 */
public final class p {

   private p() {
   }

   // Returns the reference, or throws NullPointerException with the message when it is null.
   public static <T> T a(T reference, Object message) {
      if (reference == null) {
         throw new NullPointerException(String.valueOf(message));
      }
      return reference;
   }

   // Throws IllegalStateException with the message when the state does not hold.
   public static void a(boolean state, Object message) {
      if (!state) {
         throw new IllegalStateException(String.valueOf(message));
      }
   }
}
