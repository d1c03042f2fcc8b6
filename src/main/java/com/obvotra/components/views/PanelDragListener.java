package com.obvotra.components.views;

import com.obvotra.components.utils.gestures.MoveGestureDetector;
import com.obvotra.components.utils.gestures.SimpleMoveGestureListener;

/**
 * Moves the panel button by each drag step, only while panel.moving is set; otherwise the movement
 * is consumed unused.
 */
class PanelDragListener extends SimpleMoveGestureListener {

    final CustomPanelLayout panel;

    PanelDragListener(CustomPanelLayout panel_) {
        panel = panel_;
    }

    @Override
    public boolean onMove(MoveGestureDetector dragEvent) {
        if (panel.moving) {
            panel.panelButton.setX(dragEvent.getMoveDelta().x + panel.panelButton.getX());
            panel.panelButton.setY(dragEvent.getMoveDelta().y + panel.panelButton.getY());
            // Returns true so the gesture detector treats every step as handled and resets the
            // delta.
            panel.panelButton.invalidate();
        }
        return true;
    }
}
