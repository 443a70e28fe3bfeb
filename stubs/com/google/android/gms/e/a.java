package com.google.android.gms.e;

/**
 * Stand-in for the Play services task listener: told once the task has settled.
 */
public interface a<TResult> {

   void a(b<TResult> task);
}
