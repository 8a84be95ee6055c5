/*
 * An ImageView that supports pinch zoom, double-tap zoom and dragging while zoomed. It keeps two
 * matrices: baseMatrix places the drawable by the chosen scale type, and suppMatrix holds the
 * user's zoom and pan. applyMatrix combines them into drawMatrix and corrects the pan so the image
 * is centered when it is smaller than the view and leaves no edge gap when it is larger. The base
 * matrix is rebuilt when the drawable, the frame size or the scale type changes. A new drawable
 * also clears any zoom.
 */
package com.ixnetix.master.lib.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片: 双指缩放、双击放大/还原、放大后拖动, 单击 (确认不是双击) 回调 setOnSingleClickListener。
 * setScaleType 给出的是图片初始的摆放方式 (默认 FIT_CENTER), 内部用 MATRIX 绘制。
 */
public class PhotoView extends ImageView {

    /**
     * Zoom factors are relative to the base placement: 1 is unzoomed, 2.5 is the double-tap level,
     * and 4 is the pinch limit.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    /** 不在声明处赋值: 父类构造里的 setScaleType (布局属性) 先于字段初始化 */
    private ScaleType baseScaleType;
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix = new Matrix();
    private RectF rect = new RectF();
    private float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnClickListener singleClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The superclass constructor runs before this body, so a scale type from layout attributes
        // may already be stored here.
        if (baseScaleType == null) baseScaleType = ScaleType.FIT_CENTER;
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        // The call goes to super because the override below ignores MATRIX and would keep the view
        // from using its own matrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Zooming is allowed only when it moves away from a limit it has not reached. At
                // 4x, a factor of 1.2 is skipped, but 0.9 proceeds.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // The target is clamped and the matrix is scaled by target/scale; at 3.5x with
                    // a factor of 1.5, the target is 4 and f is about 1.143.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float f = target / scale;
                    suppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) singleClickListener.onClick(PhotoView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2.5x, a double tap zooms to exactly 2.5x around the tapped point; at or
                // above it, the zoom is reset to the base placement.
                if (getScale() < MID_SCALE) {
                    float f = MID_SCALE / getScale();
                    suppMatrix.postScale(f, f, e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // No panning while a pinch is in progress.
                if (scaleDetector.isInProgress()) return false;
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 单击监听 (单击确认后回调, 缩放手势不触发)
     */
    public void setOnSingleClickListener(OnClickListener l) {
        this.singleClickListener = l;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX and null are ignored, so the stored base type always describes a real placement.
        if (scaleType == null || scaleType == ScaleType.MATRIX) return;
        baseScaleType = scaleType;
        // baseMatrix is null during the superclass constructor, so the matrices are not touched
        // before this class's constructor body has run.
        if (baseMatrix != null) updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        // This reports the placement type, not the MATRIX mode used internally.
        return baseScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The base matrix is recomputed only when the view's bounds actually change.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && baseMatrix != null) updateBaseMatrix();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, touches get ordinary ImageView handling.
        if (getDrawable() == null) return super.onTouchEvent(event);
        ViewParent parent = getParent();
        // 放大后拖动时不让 ViewPager 拦截; 原始大小时可左右翻页
        if (parent != null) {
            // While zoomed, or during a multi-finger touch, the parent may not intercept, so drags
            // pan the image instead of paging the parent.
            boolean zoomed = getScale() > MIN_SCALE + 0.01f || event.getPointerCount() > 1;
            parent.requestDisallowInterceptTouchEvent(zoomed);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The event is always consumed once a drawable is present.
        return true;
    }

    /**
     * 当前放大倍数 (相对初始摆放)
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // This reads the X scale of suppMatrix alone; the zoom is uniform because only
        // equal-factor scales and translations are applied.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or intrinsic dimensions, the base stays the
        // identity, but the result is still applied.
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float sx = vw / dw, sy = vh / dh;
        switch (baseScaleType) {
            case CENTER:
                // The image is centered at its intrinsic size, with no scaling.
                baseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                break;
            case CENTER_CROP: {
                // The larger factor fills the view and crops; for a 500x1000 image in a 1000x1000
                // view, s = 2 and the image is shifted up by 500.
                float s = Math.max(sx, sy);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like the crop case, but with the smaller factor capped at 1, so a small image is
                // never enlarged.
                float s = Math.min(1f, Math.min(sx, sy));
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                break;
            }
            case FIT_XY:
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.END);
                break;
            default:
                // FIT_CENTER, the default, scales to fit and centers.
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
                break;
        }
        applyMatrix();
    }

    /**
     * 限制拖动范围后把矩阵设给 ImageView
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        // Any zoom below 1 snaps back to the base placement.
        if (d != null && getScale() < MIN_SCALE) suppMatrix.reset();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // An image narrower than the view is centered; for a 1000px view, a 600px-wide image
            // at left 100 gets dx = 200 - 100 = 100.
            if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
            if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
            if (dx != 0 || dy != 0) {
                // The correction is stored in suppMatrix so later gestures start from the
                // corrected position.
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
