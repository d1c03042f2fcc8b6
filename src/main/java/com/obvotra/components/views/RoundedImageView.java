/*
 * ImageView whose content is clipped to a rectangle with 12 px rounded corners that covers the
 * whole view.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF clipRect = new RectF(0, 0, getWidth(), getHeight());
    private float cornerRadius = 12.0f;

    public RoundedImageView(final Context context) {
        super(context);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        clipPath.reset();
        // The clip is rebuilt on every draw from the current size, because the rectangle set up at
        // construction took a width and height of 0 before layout.
        clipRect.set(0, 0, getWidth(), getHeight());

        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
