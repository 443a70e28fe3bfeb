/*
 * A FrameLayout that can be inflated from XML with attributes and reports a spots count through
 * getSpotsCount.
 */
package com.quanevio.statusviewer.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProgressLayout extends FrameLayout {

    private int spotsCount;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpotsCount(){
        return this.spotsCount;
    }
}
