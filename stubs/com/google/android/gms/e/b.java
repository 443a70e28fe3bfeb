package com.google.android.gms.e;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services task: an outcome that settles once.
 */
public abstract class b<TResult> {

   // Adds a listener that is told on the executor once the task has settled.
   public abstract b<TResult> a(Executor executor, a<TResult> listener);

   // True when the task settled with a result.
   public abstract boolean a();

   // The exception the task settled with, or null.
   public abstract Exception b();
}
