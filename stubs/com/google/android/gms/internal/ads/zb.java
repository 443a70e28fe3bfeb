package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;

/**
 * Stand-in for the loader of Play services modules: it loads the named class from the app's class
 * loader, makes its binder and hands it to the factory.
 */
public final class zb {

   public interface a<T> {
      T a(IBinder binder);
   }

   private zb() {
   }

   public static <T> T a(Context context, String className, a<T> factory) throws zd {
      IBinder binder;
      try {
         binder = (IBinder) context.getClassLoader().loadClass(className)
               .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException | ClassCastException e) {
         throw new zd("Could not load " + className, e);
      }
      return factory.a(binder);
   }
}
