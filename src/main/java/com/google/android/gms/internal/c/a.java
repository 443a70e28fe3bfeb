package com.google.android.gms.internal.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class a implements IInterface {
   
   private final IBinder a;
   private final String b;

   protected a(IBinder binder, String descriptor) {
      this.a = binder;
      this.b = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return this.a;
   }

   // Obtains a parcel with this interface's token already written.
   protected final Parcel l_() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.b);
      return parcel;
   }

   // Sends a one-way transaction and always recycles the parcel.
   protected final void a(int code, Parcel parcel) {
      try {
         try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is read.
            this.a.transact(code, parcel, null, 1);
         } finally {
            // The parcel is recycled even when transact throws, so callers must not reuse it.
            parcel.recycle();
         }
      } catch (Throwable throwable) {
         // RemoteException is rethrown unchanged though this method declares no checked exception.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
