/*
 * Zooms an ImageView by pinching. Every touch goes to a ScaleGestureDetector, whose listener
 * scales a private Matrix around the gesture's focus point and applies it as the image matrix.
 * Setting a new bitmap returns the view to FIT_CENTER, so the next pinch copies the fitted matrix
 * again instead of carrying over the old zoom.
 */
package com.beldefen.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a page's full image fitted to the view; a pinch zooms it around the fingers.
 */
public class ZoomImageView extends ImageView {
    /**
     * Holds the running zoom; it is reloaded from the view's own image matrix on the first scale
     * after each fit.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch starts from the fitted picture.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Scales compound: two steps of 1.1 give 1.21 in all, and each is centred on the
                // fingers' midpoint, so the point under them stays where it is.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so click listeners set on this view get no clicks.
        return scaleDetector.onTouchEvent(event);
    }
}
