/*
 * Adds to the base state the vector from pointer 0 to pointer 1 in both the reference event and
 * the current event; getRotationDegrees turns the change between them into an angle. It also
 * decides whether either pointer lies within the system edge slop of the display borders, using
 * screen coordinates. The slop is read once, and the display bounds are read again on each check.
 */
package com.obvotra.components.utils.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
	protected float prevDeltaX;
	protected float prevDeltaY;
	protected float currDeltaX;
	protected float currDeltaY;
	private float xBound;
	private float yBound;
	private double sentinelX;
	private double sentinelY;
	private final float edgeSlop;

    public TwoFingerGestureDetector(Context context) {
		super(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		edgeSlop = config.getScaledEdgeSlop();
	}
	@Override
	protected void updateStateByEvent(MotionEvent event) {
		super.updateStateByEvent(event);

		final MotionEvent prev = prevEvent;

		// Init the sentinel values
		sentinelX = -1;
		sentinelY = -1;
		// getX(1) throws IllegalArgumentException when an event has fewer than two pointers. The
		// catch then leaves every delta field not yet reached holding its earlier value.
		try {
			final float px0 = prev.getX(0);
			final float py0 = prev.getY(0);
			final float px1 = prev.getX(1);
			final float py1 = prev.getY(1);
			// For example, pointers at (100,100) and (300,200) give the vector (200,100).
			final float pvx = px1 - px0;
			final float pvy = py1 - py0;
			prevDeltaX = pvx;
			prevDeltaY = pvy;

			final float cx0 = event.getX(0);
			final float cy0 = event.getY(0);
			final float cx1 = event.getX(1);
			final float cy1 = event.getY(1);
			final float cvx = cx1 - cx0;
			final float cvy = cy1 - cy0;
			currDeltaX = cvx;
			currDeltaY = cvy;
		} catch (IllegalArgumentException iae) {
		}
	}

	/**
	 * Converts a pointer position to screen space using pointer 0's raw-minus-local offset. An
	 * index past the pointer count returns 0, which is below edgeSlop, so a missing second pointer
	 * counts as near the edge.
	 */
	protected static float getOffsetX(MotionEvent event, int pointerIndex) {
		float offset = event.getRawX() - event.getX();
		return pointerIndex >= event.getPointerCount() ? 0 :
			offset + event.getX(pointerIndex);
	}
	protected static float getOffsetY(MotionEvent event, int pointerIndex) {
		float offset = event.getRawY() - event.getY();
		return pointerIndex >= event.getPointerCount() ? 0 :
			offset + event.getY(pointerIndex);
	}
	protected boolean isNearEdge(MotionEvent event) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		xBound = (float) metrics.widthPixels - edgeSlop;
		yBound = (float) metrics.heightPixels - edgeSlop;
		final float edge = edgeSlop;
		final float maxX = xBound;
		final float maxY = yBound;
		final float x = event.getRawX();
		final float y = event.getRawY();
		final float ox = getOffsetX(event, 1);
		final float oy = getOffsetY(event, 1);
		/*
		* A point is classified as near the edge if it is within
		* EDGE_SLOP distance of any edge.
		*/
		boolean firstNearEdge = x < edge || y < edge || x > maxX || y > maxY;
		boolean secondNearEdge = ox < edge || oy < edge || ox > maxX || oy > maxY;
		boolean nearEdge = firstNearEdge || secondNearEdge;
		// Taken together, the three reassignments reduce to firstNearEdge || secondNearEdge. When
		// both are true, this step sets false, but the next step restores true.
		nearEdge = (firstNearEdge && secondNearEdge) ?
			false : nearEdge;
		nearEdge = (firstNearEdge) ? firstNearEdge :
			nearEdge;
		nearEdge = (secondNearEdge) ? secondNearEdge :
			nearEdge;
		return nearEdge;
	}
}
