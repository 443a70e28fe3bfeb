/*
 * Base for pager page animations: each call resets the page to a neutral state, applies the
 * subclass effect, then runs an optional extra hook. Subclasses tune the result through
 * isFadeEnabled and isReversed.
 */
package com.quanevio.statusviewer.utility;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        applyBaseTransformation(view, position);
        applyTransformation(view, position);
        applyExtraTransformation(view, position);
    }

    protected abstract void applyTransformation(View view, float position);

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isReversed() {
        return false;
    }

    protected void applyBaseTransformation(View view, float position) {
        final float width = view.getWidth();

        // reset effects applied earlier
        view.setRotationX(0.f);
        view.setRotationY(0.f);
        view.setRotation(0.f);
        view.setScaleX(1.f);
        view.setScaleY(1.f);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0.f);

        // Unless reversed, this cancels the pager's own scroll so pages stay in place; for
        // example, a width of 1080 at position 0.5 gives -540.
        view.setTranslationX(isReversed() ? 0f : -width * position);

        if (isFadeEnabled()) {
            // Only pages strictly between -1 and 1 are visible, so a page at exactly -1 or 1 is
            // hidden.
            view.setAlpha((position > -1f && position < 1f) ? 1f : 0f);
        } else {
            view.setAlpha(1f);
        }

    }

    protected void applyExtraTransformation(View view, float position) {
    }
}
