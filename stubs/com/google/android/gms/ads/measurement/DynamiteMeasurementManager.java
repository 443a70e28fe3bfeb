package com.google.android.gms.ads.measurement;

import android.os.Binder;

import com.google.android.gms.internal.ads.aim;
import com.google.android.gms.internal.ads.ain;

/**
 * Stand-in for the measurement module of Google Play services, a host on the phone: it keeps the
 * last bridge it is given.
 */
public final class DynamiteMeasurementManager extends Binder implements ain {
   private static volatile aim bridge;

   @Override
   public void a(aim bridge) {
      DynamiteMeasurementManager.bridge = bridge;
   }

   public static aim getBridge() {
      return bridge;
   }
}
