/*
 * Keeps one Matrix that maps the drawable onto the view. fitImage rebuilds it as a centred fit
 * whenever the image or the view size changes. Touch events feed both a ScaleGestureDetector and a
 * one-finger drag path, each of which posts changes onto that same matrix. keepInView then
 * corrects every change before setImageMatrix applies it. The zoom field tracks the scale relative
 * to the fitted one and must be reset together with the matrix; a touch that never moves is passed
 * on as a click.
 */
package com.evlarex.siwaslu2020.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted and centred, and lets the user zoom it with two fingers
 * (up to 4x) and drag it while zoomed. A new image resets the zoom.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Bound relative to the fitted scale, so an image fitted at 0.5 can reach 2.0 on screen.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    /**
     * Factor over the fitted scale, kept between 1 and MAX_ZOOM by onScale. It is not read back
     * from the matrix, so any code that changes the matrix scale must update it too.
     */
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Decides on ACTION_UP whether the gesture was a tap. A second finger, or a move of more than
     * 1 pixel on either axis, rules the click out.
     */
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Without the MATRIX scale type the ImageView applies its own scaling and ignores
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        // Usually does nothing here because the view has no size yet; onSizeChanged performs the
        // real fit once layout gives it one.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on a resize, such as a rotation, drops whatever zoom and pan the user had.
        fitImage();
    }

    /** Scales the image to fit the view, centres it and forgets any zoom. */
    private void fitImage() {
        // Called from the super constructor too, before the fields exist.
        if (matrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Waits until there is both a laid-out view and a drawable with a known size; a drawable
        // reporting no intrinsic size is left untransformed.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit. A 2000x1000 image in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, and a vertical offset of (1000 - 500) / 2 = 250 centres it.
        float scale = Math.min(viewWidth / dw, viewHeight / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the image centred on an axis where it is smaller than the view, else edge to edge. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the current matrix to find where the image lies on
        // screen right now.
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        matrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                correction(rect.top, rect.bottom, viewHeight));
    }

    /**
     * Returns the shift along one axis. A 500-wide image at left 100 in a 1000-wide view moves by
     * 250 - 100 = 150 to centre. A 2000-wide image at left 50 moves by -50, so no gap shows at its
     * start.
     */
    private static float correction(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first so it can track a pinch; its callback may already
        // change the matrix before the drag step runs.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means pinch; dragging resumes with the next single touch.
                dragging = false;
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag is skipped while a pinch is in progress, so the two never move the image in
                // the same event.
                if (dragging && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                        moved = true;
                    }
                    matrix.postTranslate(dx, dy);
                    keepInView();
                    setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (!moved) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // While zoomed, a drag moves the image instead of a surrounding scroller.
        ViewParent parent = getParent();
        if (parent != null && zoom > 1f) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamps the product, then scales the matrix only by the ratio actually allowed. At
            // zoom 3 with a gesture factor of 2, newZoom is 4 and the matrix scales by 4/3 around
            // the fingers' focus point.
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
            float factor = newZoom / zoom;
            zoom = newZoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInView();
            setImageMatrix(matrix);
            return true;
        }
    }
}
