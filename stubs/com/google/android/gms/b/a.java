package com.google.android.gms.b;

/**
 * Stand-in for the Play services object wrapper interface.
 */
public interface a {
}
