/*
 * Item decoration that gives every list item right and bottom spacing, plus a separate left offset
 * on the first item only.
 */
package com.quanevio.statusviewer.utility;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DualSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeOffset;
    private int spacing;

    public DualSpacingDecoration(int spacing, int edgeOffset) {
        this.spacing = spacing;
        this.edgeOffset = edgeOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // The left inset ends as edgeOffset for adapter position 0 and as 0 for every other item,
        // while the top keeps whatever value it came in with.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? edgeOffset : 0;
    }
}
