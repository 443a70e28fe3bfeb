/*
 * Registers, at most once, an object that forwards calls to a measurement instance of
 * com.google.android.gms.c.a.a. The static a(Context, String) does the setup on a new thread. It
 * initialises br with the context and derives a measurementEnabled flag from two settings. It then
 * builds the measurement instance with that flag in a Bundle, wraps it in ll, and hands it to a
 * manager loaded by class name through zb.a. Every instance method forwards its arguments to b_3
 * and returns its result.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@qa
public final class ll extends aim {
   /**
    * This flag is set before the background thread starts and is not reset on failure, so a failed
    * registration is not retried by later calls.
    */
   private static final AtomicBoolean a_5 = new AtomicBoolean(false);
   private final com.google.android.gms.c.a.a b_3;

   private ll(com.google.android.gms.c.a.a measurement) {
      this.b_3 = measurement;
   }

   // Registers the measurement bridge with the remote manager once, on a background thread.
   public static void a(Context context, String str) {
      if (!a_5.compareAndSet(false, true)) {
         return;
      }

      (new Thread(() -> {
         br.a(context);
         boolean measurementEnabled;
         // Either setting enables measurement: br.an is read first, and br.am is read only when
         // br.an is false.
         if (dmg.e().a(br.an).booleanValue()) {
            measurementEnabled = true;
         } else if (dmg.e().a(br.am).booleanValue()) {
            measurementEnabled = true;
         } else {
            measurementEnabled = false;
         }

         Bundle bundle = new Bundle();
         bundle.putBoolean("measurementEnabled", measurementEnabled);

         com.google.android.gms.c.a.a measurement = com.google.android.gms.c.a.a.a(
                 context, "Ads", "am", str, bundle);
         ll bridge = new ll(measurement);

         try {
            // A failure in loading the manager, in the cast or in the remote call is caught below
            // and logged. The thread then ends without registering the bridge.
            ain manager = (ain) zb.a(context, "com.google.android.gms.ads.measurement.DynamiteMeasurementManager", aio::a);
            manager.a(bridge);
         } catch (zd | NullPointerException | RemoteException e) {
            za.e("#007 Could not call remote method.", e);
         }
      })).start();
   }

   @Override
   public final int a(String str) {
      return this.b_3.c(str);
   }

   @Override
   public final String a() {
      return this.b_3.c();
   }

   @Override
   public final List a(String str, String str2) {
      return this.b_3.a(str, str2);
   }

   @Override
   public final Map a(String str, String str2, boolean includeInternal) {
      return this.b_3.a(str, str2, includeInternal);
   }

   /**
    * The letters do not line up across the two types: a(Bundle) forwards to c, and c(Bundle)
    * forwards to a.
    */
   @Override
   public final void a(Bundle bundle) {
      this.b_3.c(bundle);
   }

   @Override
   public final void a(com.google.android.gms.b.a wrapper, String str, String str2) {
      // A null wrapper becomes a null Activity. Otherwise the unwrapped object is cast, which
      // throws ClassCastException if it is not an Activity.
      Activity activity = wrapper != null ? (Activity) com.google.android.gms.b.b.a(wrapper) : null;
      this.b_3.a(activity, str, str2);
   }

   @Override
   public final void a(String str, String str2, Bundle bundle) {
      this.b_3.a(str, str2, bundle);
   }

   @Override
   public final void a(String origin, String key, com.google.android.gms.b.a value) {
      // Null handling is the same as above, but the unwrapped object is forwarded without a cast.
      Object wrapped = value != null ? com.google.android.gms.b.b.a(value) : null;
      this.b_3.a(origin, key, wrapped);
   }

   @Override
   public final Bundle b(Bundle bundle) {
      return this.b_3.b(bundle);
   }

   @Override
   public final String b() {
      return this.b_3.d();
   }

   @Override
   public final void b(String id) {
      this.b_3.a(id);
   }

   @Override
   public final void b(String sub, String subA, Bundle bundle) {
      this.b_3.b(sub, subA, bundle);
   }

   @Override
   public final long c() {
      return this.b_3.e();
   }

   @Override
   public final void c(Bundle bundle) {
      this.b_3.a(bundle);
   }

   @Override
   public final void c(String sub) {
      this.b_3.b(sub);
   }

   @Override
   public final String d() {
      return this.b_3.a();
   }

   @Override
   public final String e() {
      return this.b_3.b();
   }

   @Override
   public final String f() {
      return this.b_3.f();
   }
}
