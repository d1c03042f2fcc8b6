/*
 * Touch listener that pans a TouchImageView with one finger and passes every event to its scale
 * detector for pinch zoom. The view's mode field tracks the gesture: 1 while dragging, 0 when
 * idle, and ZoomScaleListener sets 2. While dragging, each finger delta is clamped and applied to
 * the view's matrix. A release close to the press point counts as a click. The view is reached
 * only through a weak reference.
 */
package com.obvotra.components.views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

class PanTouchListener implements android.view.View.OnTouchListener {

    private WeakReference viewRef;

    public PanTouchListener(TouchImageView view) {
        viewRef = new WeakReference(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        TouchImageView reference = (TouchImageView) viewRef.get();

        // When movement is disabled the event is still consumed, so the view's own touch handling
        // does not receive it.
        if(!reference.movementEnabled)
            return true;

        reference.scaleDetector.onTouchEvent(rawEvent);
        PointF curr = new PointF(rawEvent.getX(), rawEvent.getY());

        switch (rawEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                reference.lastPoint.set(curr);
                reference.startPoint.set(reference.lastPoint);
                // drag mode
                reference.mode = 1;
                break;

            case MotionEvent.ACTION_MOVE:

                // Only drag mode pans; once a pinch sets mode 2 the finger deltas are ignored.
                if (reference.mode == 1) {
                    float fixTransX = curr.x - reference.lastPoint.x;
                    float fixTransY = curr.y - reference.lastPoint.y;
                    fixTransX = reference.clampValue(fixTransX, reference.viewWidth, reference.displayWidth * reference.saveScale);
                    fixTransY = reference.clampValue(fixTransY, reference.viewHeight, reference.displayHeight * reference.saveScale);
                    reference.matrix.postTranslate(fixTransX, fixTransY);
                    reference.fixTranslation();
                    reference.lastPoint.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                reference.mode = 0;
                int xDiff = (int) Math.abs(curr.x - reference.startPoint.x);
                int yDiff = (int) Math.abs(curr.y - reference.startPoint.y);
                // Less than 3 px on both axes counts as a tap: a press at (100, 100) and a release
                // at (102, 101) give differences of 2 and 1, so performClick runs.
                if (xDiff < 3 && yDiff < 3)
                    reference.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                reference.mode = 0;
                break;
        }

        reference.setImageMatrix(reference.matrix);
        reference.invalidate();
        return true;
    }
}
