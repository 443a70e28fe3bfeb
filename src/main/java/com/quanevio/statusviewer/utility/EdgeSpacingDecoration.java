/*
 * Item decoration that gives each list item equal left, right and bottom spacing, plus top spacing
 * above the first item only.
 */
package com.quanevio.statusviewer.utility;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only position 0 gets a top gap, so in a vertical list each later item relies on the
        // previous item's bottom gap and gaps are not doubled.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }
}
