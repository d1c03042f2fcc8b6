/*
 * Follows a drag by averaging all pointer positions into a focus point and reporting how far that
 * point moved between the reference event and the newest event. ACTION_DOWN stores the reference,
 * and the first move asks onMoveBegin whether to start. Later moves call onMove, and the reference
 * advances only when onMove returns true, so deltas keep measuring from the last accepted event.
 * Up or cancel calls onMoveEnd and resets.
 */
package com.obvotra.components.utils.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {
	/**
	 * One shared instance is handed out by getFocusDelta whenever the pointer count changed, so
	 * callers must not modify the returned point.
	 */
	private static final PointF ZERO_POINT = new PointF();
	private final MoveGestureListener listener;

	private PointF currFocus;
	private PointF prevFocus;
	private PointF totalDelta = new PointF();
	private PointF focusDelta = new PointF();

        public MoveGestureDetector(Context context, MoveGestureListener listener) {
		super(context);

		this.listener = listener;
	}

	@Override
	protected void handleStartEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			resetState();
			prevEvent = MotionEvent.obtain(event);
			// prevEvent is a copy of this same event, so the first update yields zero time and a
			// zero focus delta.
			timeDelta = 0;
			updateStateByEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			inProgress = listener.onMoveBegin(this);
			break;
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_UP:
			listener.onMoveEnd(this);
			resetState();
			break;

		case MotionEvent.ACTION_CANCEL:
			listener.onMoveEnd(this);
			resetState();
			break;

		case MotionEvent.ACTION_MOVE:
			// If prevPressure is 0, the ratio below is Infinity (or NaN for 0/0), so the explicit
			// zero test is what lets a 0/0 move through.
			updateStateByEvent(event);

			// Check if the reference event's pressure has changed by a LOT (more than 33%).
			// If it has, don't send the (erroneous) onMove event.
			if (currPressure / prevPressure > 0.67F || prevPressure == 0) {
				if (listener.onMove(this)) {
					prevEvent.recycle();
					prevEvent = MotionEvent.obtain(event);
				}
			}
			break;
		}
	}

	@Override
	protected void updateStateByEvent(MotionEvent event) {
		super.updateStateByEvent(event);

		final MotionEvent prev = prevEvent;

		currFocus = computeFocus(event);
		prevFocus = computeFocus(prev);

		// When the pointer count changes, the focus jumps, so no movement is reported
		final boolean mSkipNextMoveEvent = prev.getPointerCount() != event.getPointerCount();
		// For example, one finger at (100,200) followed by two fingers at (100,200) and (300,200)
		// moves the focus to (200,200), but the delta reported is (0,0).
		focusDelta = mSkipNextMoveEvent ? ZERO_POINT : new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

		totalDelta.x += focusDelta.x;
		totalDelta.y += focusDelta.y;
	}

	/**
	 * Plain mean of the pointer coordinates, so (0,0) and (10,20) give (5,10).
	 */
	private PointF computeFocus(MotionEvent event) {
		float focusX = 0;
		float focusY = 0;

		final int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			focusX += event.getX(i);
			focusY += event.getY(i);
		}

		return new PointF(focusX / pointerCount, focusY / pointerCount);
	}

        public PointF getFocusDelta() {
		return focusDelta;
	}
}
