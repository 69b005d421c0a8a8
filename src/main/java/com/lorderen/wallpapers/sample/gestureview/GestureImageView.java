/*
 * Fits the drawable to the view, then edits one shared Matrix as the user pinches and drags.
 * fitImage resets the matrix whenever the drawable or the size changes. The scale listener
 * multiplies a zoom around the pinch focus into it, and onTouchEvent adds one-finger pan offsets
 * measured from lastX and lastY. Every change is pushed with setImageMatrix.
 */
package com.lorderen.wallpapers.sample.gestureview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted to the view, then pinch-zooms and drag-pans through its image
 * matrix.
 */
public class GestureImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX the ImageView ignores the image matrix and lays the image out by its own
        // scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale compounds each frame's factor with the current zoom, so a pinch that
                // grows 10% per frame over five frames ends near 1.1^5 = 1.61 times the fitted
                // scale.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Shows the whole image centred in the view, the start for zooming and panning.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and drawables such as colours report an intrinsic width of
        // -1; either case gives a degenerate rect, so the fit waits for onSizeChanged or the next
        // drawable.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // One finger pans; while two pinch, the scale detector owns the gesture.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down keeps panning from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                break;
        }
        // Every other event, DOWN included, records the primary pointer, so the next MOVE pans by
        // the difference; moves from (100,100) to (130,160) to (160,220) add (30,60) twice.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
