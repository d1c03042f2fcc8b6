package com.obvotra.components.utils.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector {
	private final RotateGestureListener listener;
	private boolean nearEdge;

        public RotateGestureDetector(Context context, RotateGestureListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void handleStartEvent(int action, MotionEvent event) {

		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// At least the second finger is on screen now
			resetState();
			prevEvent = MotionEvent.obtain(event);
			timeDelta = 0;
			updateStateByEvent(event);
			// True when isNearEdge reports a pointer within edgeSlop of an edge.
			nearEdge = isNearEdge(event);
			if (!nearEdge) {
				inProgress = listener.onRotateBegin(this);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (nearEdge) {
				// A move that takes both pointers away from the edge finally begins the rotation.
				nearEdge = isNearEdge(event);
				if (!nearEdge) {
					inProgress = listener.onRotateBegin(this);
				}}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (!nearEdge) {
			}
			break;
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// A third (or more) finger just hit the screen. 
			// Ignore this event to prevent confusion 
			break;

		case MotionEvent.ACTION_MOVE:
			updateStateByEvent(event);

			// Check if the reference event's pressure has changed by a LOT (more than 33%).
			// If it has, don't send the (erroneous) onRotate event.
			if (currPressure / prevPressure > 0.67F) {

				// The reference advances only when onRotate returns true, so the angle keeps
				// growing from the last accepted event.
				if (listener.onRotate(this)) {
					prevEvent.recycle();
					prevEvent = MotionEvent.obtain(event);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (!nearEdge) {
				// onRotateEnd is sent only when the touch was not flagged near an edge.
				listener.onRotateEnd(this);
			}
			resetState();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// At least the second finger is on screen
			updateStateByEvent(event);
			if (!nearEdge) {
				listener.onRotateEnd(this);
			}
			resetState();
			break;
		}
	}
	@Override
	protected void resetState() {
		super.resetState();
		// Clears the edge flag too, so the next gesture starts unflagged.
		nearEdge = false;
	}
	

        /**
         * For example, a reference vector (100,0) and a current vector (0,100) give 0 - 90 = -90.
         * A clockwise turn on screen reads as negative.
         */
        public float getRotationDegrees() {
		// We need to flip the y-axes becuase we expect angle in Cartesian format
		// (y-axis in the screen is inverted in respect to y-axis in Cartesian grid)
		return (float) ((Math.atan2(prevDeltaY, prevDeltaX) - Math.atan2(currDeltaY, currDeltaX)) * 180.0 / Math.PI);
	}	

}
