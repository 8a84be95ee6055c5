/*
 * Draws a circular percentage indicator: a faint full ring, a white arc from 12 o'clock sized by
 * progress, and the centred "n%" text. setProgress clamps and stores the value and schedules a
 * redraw, and onDraw reads it. The view defaults to 48dp square and draws inside the largest
 * centred square that fits.
 */
package com.ixnetix.master.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 百分比进度: 圆环 + 中间 "n%" 文字, setProgress 可在任意线程调用
 */
public class PercentProgressBar extends View {

    /**
     * Volatile so a value set off the UI thread is seen by onDraw on the UI thread.
     */
    private volatile int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PercentProgressBar(Context context) {
        this(context, null);
    }

    public PercentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke and text sizes are in dp, scaled by density at construction.
        ringPaint.setStrokeWidth(3 * d);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * d);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 shows as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate is the form of invalidate that may be called from any thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp is the preferred size; resolveSize gives way to an exact or smaller limit from the
        // parent.
        int def = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half, top = (getHeight() - size) / 2 + half;
        // Inset by half the stroke so the ring stays inside the view: a 48px square with a 6px
        // stroke draws the oval from 3 to 45.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        ringPaint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFFFFFF);
        // Starts at -90 degrees, the top, and sweeps clockwise; 25% gives 360 * 25 / 100 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Moves the baseline by half of ascent plus descent, so the text is centred vertically and
        // not sitting on the middle line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
