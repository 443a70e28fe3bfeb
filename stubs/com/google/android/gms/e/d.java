package com.google.android.gms.e;

import java.util.concurrent.Executor;

/**
 * Stand-in for a queued task listener with the executor it is told on.
 */
final class d<TResult> {
   private final Executor a;
   private final a<TResult> b;

   d(Executor executor, a<TResult> listener) {
      this.a = executor;
      this.b = listener;
   }

   void a(b<TResult> task) {
      this.a.execute(() -> this.b.a(task));
   }
}
