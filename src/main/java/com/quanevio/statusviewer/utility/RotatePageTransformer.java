/*
 * Page transformer that tilts each page around its bottom center by 18.75 degrees per page of
 * offset (for example, 18.75 at position 1), while the pages themselves slide normally.
 */
package com.quanevio.statusviewer.utility;

import android.view.View;

public class RotatePageTransformer  extends BasePageTransformer {

    @Override
    protected void applyTransformation(View view, float position) {
        final float height = view.getHeight();
        final float rotation = (-15f * position) * 1.25f;

        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(height);
        view.setRotation(-1f * rotation);
    }

    @Override
    protected boolean isReversed() {
        return true;
    }
}
