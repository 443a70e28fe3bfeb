/*
 * Holds the single outcome of a task, either a result or an exception, with every write made under
 * the lock object a. The methods that complete the task set flag c once inside the lock. They then
 * pass this task to the listener holder b outside the lock. Listeners registered through
 * a(Executor, ...) are added to b, and b is triggered at once if the task has already finished.
 * The a(...) setters fail when the task is already complete, while the b(...) setters return
 * false.
 */
package com.google.android.gms.e;

import com.google.android.gms.common.internal.p;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class h<TResult> extends b<TResult> {
   private final Object a = new Object();
   private final g<TResult> b = new g<>();
   @GuardedBy("mLock")
   private boolean c;
   private volatile boolean d;
   @GuardedBy("mLock")
   private TResult e;
   @GuardedBy("mLock")
   private Exception f;

   @Override
   public final b<TResult> a(Executor executor, a<TResult> listener) {
      this.b.a(new d(executor, listener));
      // If the task finished before this listener was added, b is triggered now rather than
      // waiting for a completion that has already happened.
      this.d();
      return this;
   }

   public final void a(Exception exception) {
      p.a(exception, "Exception must not be null");
      synchronized (this.a) {
         this.c();
         this.c = true;
         this.f = exception;
      }

      // This call runs after the synchronized block, so b is invoked without holding a.
      this.b.a(this);
   }

   public final void a(TResult result) {
      synchronized (this.a) {
         this.c();
         this.c = true;
         this.e = result;
      }

      this.b.a(this);
   }

   @Override
   public final boolean a() {
      synchronized (this.a) {
         // A completed task that stored an exception reports false here, and so does one where d
         // is set.
         return this.c && !this.d && this.f == null;
      }
   }

   @Override
   public final Exception b() {
      synchronized (this.a) {
         return this.f;
      }
   }

   public final boolean b(Exception exception) {
      p.a(exception, "Exception must not be null");
      synchronized (this.a) {
         // A second completion attempt keeps the first outcome and returns without notifying b.
         if (this.c) {
            return false;
         } else {
            this.c = true;
            this.f = exception;
         }
      }

      this.b.a(this);
      return true;
   }

   public final boolean b(TResult result) {
      synchronized (this.a) {
         if (this.c) {
            return false;
         } else {
            this.c = true;
            this.e = result;
         }
      }

      this.b.a(this);
      return true;
   }

   // Fails if a result or exception has already been set.
   @GuardedBy("mLock")
   private final void c() {
      p.a(!this.c, "Task is already complete");
   }

   // Notifies the queued listeners only when the task has already completed.
   private final void d() {
      synchronized (this.a) {
         if (!this.c) {
            return;
         }
      }

      this.b.a(this);
   }
}
