/*
 * Move-gesture listener that shifts panel.panel by the gesture's focus delta on both axes and
 * redraws it, but only while the layout's moving flag is set. It consumes every move event.
 */
package com.obvotra.components.views;

import com.obvotra.components.utils.gesture.MoveGestureDetector;
import com.obvotra.components.utils.gesture.SimpleMoveGestureListener;

class PanelDragListener extends SimpleMoveGestureListener {

    final CustomPanelLayout panel;

    PanelDragListener(CustomPanelLayout panel_) {
        panel = panel_;
    }

    @Override
    public boolean onMove(MoveGestureDetector dragEvent) {
        if (panel.moving) {
            panel.panel.setX(dragEvent.getFocusDelta().x + panel.panel.getX());
            panel.panel.setY(dragEvent.getFocusDelta().y + panel.panel.getY());
            panel.panel.invalidate();
        }
        return true;
    }
}
