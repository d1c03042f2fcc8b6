package com.obvotra.components.utils.gesture;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The move gesture that drags a layer in Adjust: the focus delta follows the finger. */
@RunWith(RobolectricTestRunner.class)
public class MoveGestureDetectorTest {

	private static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void dragReportsTheFingersDelta() {
		final PointF moved = new PointF();
		MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
				new SimpleMoveGestureListener() {
					@Override
					public boolean onMove(MoveGestureDetector d) {
						moved.offset(d.getFocusDelta().x, d.getFocusDelta().y);
						return true;
					}
				});
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 15));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 25));
		detector.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 25));
		assertEquals(40f, moved.x, 0.01f);
		assertEquals(15f, moved.y, 0.01f);
	}
}
