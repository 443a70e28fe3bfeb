/*
 * Declares two no-argument callbacks, onPageShown and onPageHidden, for page visibility changes.
 */
package com.quanevio.statusviewer.utility;

public interface VisibilityListener {
    void onPageShown();

    void onPageHidden();
}
