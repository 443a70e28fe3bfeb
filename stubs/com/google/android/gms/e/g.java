package com.google.android.gms.e;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for the task's listener queue: each queued listener is told once, and leaves the queue
 * as it is told.
 */
final class g<TResult> {
   private final Object a = new Object();
   private final Queue<d<TResult>> b = new ArrayDeque<>();

   void a(d<TResult> listener) {
      synchronized (this.a) {
         this.b.add(listener);
      }
   }

   void a(b<TResult> task) {
      while (true) {
         d<TResult> listener;
         synchronized (this.a) {
            listener = this.b.poll();
         }
         if (listener == null) {
            return;
         }
         listener.a(task);
      }
   }
}
