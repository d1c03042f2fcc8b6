/*
 * Draws an endless spinner: each onDraw paints a faint full ring and a 90-degree arc, then, while
 * the view is visible, advances the arc's angle and schedules the next frame, so the view animates
 * itself without an animator. onSizeChanged fixes the square both are drawn in.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: a grey rim with an arc that turns while the view is shown.
 */
public class ProgressWheel extends View {

    private static final int ARC_LENGTH = 90;
    private static final int DEGREES_PER_FRAME = 8;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 4 dp shared by both paints, so 8 px on a density-2 screen.
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x33000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xff5588ff);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A centred square inside the padding, inset by half the stroke so the ring is not cut.
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        // E.g. 100x60 with no padding and an 8 px stroke: size 60, left 20, top 0, bounds from
        // (24, 4) to (76, 56).
        bounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // drawArc counts from the 3 o'clock direction, so subtracting 90 starts the arc at the top
        // when angle is 0.
        canvas.drawArc(bounds, angle - 90, ARC_LENGTH, false, barPaint);
        if (getVisibility() == VISIBLE) {
            // The modulo keeps angle in 0 to 352; a full turn takes 45 frames (360 / 8).
            angle = (angle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
