package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's marker of classes it keeps; it carries no behaviour.
 */
public @interface qa {
}
