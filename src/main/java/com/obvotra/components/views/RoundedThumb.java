/*
 * Frame that clips its own drawing to the view's bounds with 15 px rounded corners, using a path
 * that is rebuilt at each draw.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedThumb extends FrameLayout {

	private Path clipPath;
	private RectF clipRect;

	public RoundedThumb(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A frame skips onDraw unless told otherwise; the clip set there also holds for the children.
		setWillNotDraw(false);
		clipPath = new Path();
		// getWidth and getHeight are 0 during construction; onDraw sets the real bounds before the
		// rectangle is used.
		clipRect = new RectF(0, 0, getWidth(), getHeight());
	}

	public RoundedThumb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		clipPath = new Path();
		clipRect = new RectF(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		clipRect.set(0, 0, getWidth(), getHeight());
		// Both corner radii are 15 px, so each corner is a circular arc.
		clipPath.addRoundRect(clipRect, 15, 15, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
