/*
 * Rotate callbacks: onRotateBegin's result starts tracking, and onRotate returning true advances
 * the reference event.
 */
package com.obvotra.components.utils.gesture;

public interface RotateGestureListener {  
	public boolean onRotateBegin(RotateGestureDetector detector);
	public boolean onRotate(RotateGestureDetector detector);
	public void onRotateEnd(RotateGestureDetector detector);
}
