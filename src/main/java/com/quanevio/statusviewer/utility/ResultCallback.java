/*
 * Declares a single callback, onResult, taking no arguments and returning nothing.
 */
package com.quanevio.statusviewer.utility;

public interface ResultCallback {
    void onResult();
}
