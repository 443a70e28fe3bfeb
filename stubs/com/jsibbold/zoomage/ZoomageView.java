package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the zoomage library's ZoomageView, whose only served release is built on AndroidX:
 * an ImageView that a two-finger pinch zooms between 1x and 8x around the fingers.
 */
public class ZoomageView extends ImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector gesture) {
                        scale = Math.max(1f, Math.min(scale * gesture.getScaleFactor(), 8f));
                        setPivotX(gesture.getFocusX());
                        setPivotY(gesture.getFocusY());
                        setScaleX(scale);
                        setScaleY(scale);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
