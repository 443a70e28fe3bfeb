package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement bridge that the ads SDK hands to the measurement module.
 */
public abstract class aim {

   public abstract int a(String origin);

   public abstract String a();

   public abstract List a(String name, String prefix);

   public abstract Map a(String origin, String prefix, boolean includeInternal);

   public abstract void a(Bundle bundle);

   public abstract void a(com.google.android.gms.b.a activity, String screenName, String screenClass);

   public abstract void a(String origin, String name, Bundle params);

   public abstract void a(String origin, String name, com.google.android.gms.b.a value);

   public abstract Bundle b(Bundle bundle);

   public abstract String b();

   public abstract void b(String adUnitId);

   public abstract void b(String name, String origin, Bundle bundle);

   public abstract long c();

   public abstract void c(Bundle bundle);

   public abstract void c(String adUnitId);

   public abstract String d();

   public abstract String e();

   public abstract String f();
}
