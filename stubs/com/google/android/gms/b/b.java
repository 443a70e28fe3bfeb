package com.google.android.gms.b;

/**
 * Stand-in for the Play services object wrapper: holds one object for the other side.
 */
public final class b<T> implements a {
   private final T a;

   public b(T object) {
      this.a = object;
   }

   // Unwraps the object a wrapper holds.
   public static Object a(a wrapper) {
      return ((b<?>) wrapper).a;
   }
}
