/*
 * Routes each touch event to a start handler or an in-progress handler, depending on inProgress.
 * It keeps copies of a reference event (prevEvent) and the latest event (currEvent), plus the time
 * and pressure between them, for subclasses to read. Subclasses set prevEvent and inProgress, and
 * resetState recycles both copies and ends the gesture.
 */
package com.obvotra.components.utils.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector  {
	protected final Context context;

	protected boolean inProgress;
	protected MotionEvent prevEvent;
	protected MotionEvent currEvent;
	protected float currPressure;
	protected float prevPressure;
	protected long timeDelta;

	public BaseGestureDetector(Context context) {
		this.context = context;
	}


        /**
         * Masking drops the pointer-index bits, so pointer down and pointer up events arrive as
         * plain action codes. The result is always true.
         */
        public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (!inProgress) {
			handleStartEvent(action, event);
		}  else {
			handleInProgressEvent(action, event);
		}

		return true;
	}

	/**
	 * prevEvent must already be set, because its time and pressure are read here.
	 */
	protected void updateStateByEvent(MotionEvent event) {
		final MotionEvent prev = prevEvent;

		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		currEvent = MotionEvent.obtain(event);

		timeDelta = event.getEventTime() - prev.getEventTime();

		currPressure = event.getPressure(event.getActionIndex());
		prevPressure = prev.getPressure(prev.getActionIndex());
	}

	protected void resetState() {
		if (prevEvent != null) {
			prevEvent.recycle();
			prevEvent = null;
		}
		if (currEvent != null) {
			currEvent.recycle();
			currEvent = null;
		}
		inProgress = false;
	}

	protected abstract void handleStartEvent(int action, MotionEvent event);

	protected abstract void handleInProgressEvent(int action, MotionEvent event);

}
