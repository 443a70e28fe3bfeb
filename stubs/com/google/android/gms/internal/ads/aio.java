package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the manager's binder side: the module runs in this process, so its binder is the
 * manager itself, and any other binder gives null.
 */
public final class aio {

   private aio() {
   }

   public static ain a(IBinder binder) {
      return binder instanceof ain ? (ain) binder : null;
   }
}
