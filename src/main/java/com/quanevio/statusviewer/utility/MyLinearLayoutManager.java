/*
 * Linear layout manager that turns off predictive item animations and swallows index errors during
 * layout.
 */
package com.quanevio.statusviewer.utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Creates the layout manager without a context
     */
    protected MyLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
            RecyclerView.State state) {

        try {
            // An IndexOutOfBoundsException from the normal layout pass is printed and dropped, so
            // that pass ends early instead of crashing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
