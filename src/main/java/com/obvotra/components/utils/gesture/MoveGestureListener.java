/*
 * Move callbacks: onMoveBegin's result starts tracking, and onMove returning true advances the
 * reference event.
 */
package com.obvotra.components.utils.gesture;

public interface MoveGestureListener {  
	public boolean onMoveBegin(MoveGestureDetector detector);
	public boolean onMove(MoveGestureDetector detector);
	public void onMoveEnd(MoveGestureDetector detector);
}
