package com.google.android.gms.c.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app measurement instance of Google Play services, a host on the phone: one per
 * process, keeping what it is told in memory.
 */
public class a {
   private static a instance;

   private final String origin;
   private final String appId;
   private final boolean measurementEnabled;
   private final String appInstanceId = UUID.randomUUID().toString();
   private final AtomicLong eventIds = new AtomicLong();
   private final Map<String, Object> userProperties = new HashMap<>();
   private final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
   private final Set<String> exposedAdUnits = new HashSet<>();
   private final Bundle defaultParams = new Bundle();
   private String screenName;
   private String screenClass;

   private a(String origin, String appId, boolean measurementEnabled) {
      this.origin = origin;
      this.appId = appId;
      this.measurementEnabled = measurementEnabled;
   }

   // The process's instance; the first call's origin, app id and "measurementEnabled" are kept.
   public static synchronized a a(Context context, String origin, String originAlias, String appId,
         Bundle bundle) {
      if (instance == null) {
         instance = new a(origin, appId, bundle.getBoolean("measurementEnabled"));
      }
      return instance;
   }

   public String a() {
      return appInstanceId;
   }

   public String b() {
      return screenClass;
   }

   public String c() {
      return screenName;
   }

   public String d() {
      return appId;
   }

   public String f() {
      return origin;
   }

   public long e() {
      return eventIds.incrementAndGet();
   }

   // The most user properties one origin may set.
   public int c(String origin) {
      return 25;
   }

   public synchronized void a(String adUnitId) {
      exposedAdUnits.add(adUnitId);
   }

   public synchronized void b(String adUnitId) {
      exposedAdUnits.remove(adUnitId);
   }

   public synchronized void a(Activity activity, String screenName, String screenClass) {
      this.screenName = screenName;
      this.screenClass = screenClass;
   }

   // Logs an event with the default parameters under its own; nothing is logged when measurement
   // is off.
   public synchronized void a(String origin, String name, Bundle params) {
      if (measurementEnabled) {
         Bundle event = new Bundle(defaultParams);
         event.putAll(params);
         Log.i("Measurement", origin + " " + name + " " + event);
      }
   }

   public synchronized void a(String origin, String name, Object value) {
      if (value == null) {
         userProperties.remove(name);
      } else if (userProperties.containsKey(name) || userProperties.size() < c(origin)) {
         userProperties.put(name, value);
      }
   }

   // User properties whose names start with the prefix; internal ones ("_" first) only on request.
   public synchronized Map<String, Object> a(String origin, String prefix, boolean includeInternal) {
      Map<String, Object> result = new HashMap<>();
      for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
         String name = entry.getKey();
         if ((prefix == null || name.startsWith(prefix))
               && (includeInternal || !name.startsWith("_"))) {
            result.put(name, entry.getValue());
         }
      }
      return result;
   }

   // Sets a conditional user property, keyed by its "name".
   public synchronized void c(Bundle property) {
      conditionalProperties.put(property.getString("name"), new Bundle(property));
   }

   // Conditional user properties whose names start with the prefix (all for a null prefix).
   public synchronized List<Bundle> a(String origin, String prefix) {
      List<Bundle> result = new ArrayList<>();
      for (Map.Entry<String, Bundle> entry : conditionalProperties.entrySet()) {
         if (prefix == null || entry.getKey().startsWith(prefix)) {
            result.add(entry.getValue());
         }
      }
      return result;
   }

   public synchronized void b(String name, String origin, Bundle bundle) {
      conditionalProperties.remove(name);
   }

   // Sets the default event parameters.
   public synchronized void a(Bundle params) {
      defaultParams.putAll(params);
   }

   // The default event parameters with the given ones over them.
   public synchronized Bundle b(Bundle params) {
      Bundle result = new Bundle(defaultParams);
      result.putAll(params);
      return result;
   }
}
