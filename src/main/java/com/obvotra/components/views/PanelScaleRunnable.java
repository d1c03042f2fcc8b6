/*
 * Starts a panel move if a touch is still active and no move has started yet, zooming the panel in
 * once.
 */
package com.obvotra.components.views;

class PanelScaleRunnable implements Runnable {

    final CustomPanelLayout panel;

    PanelScaleRunnable(CustomPanelLayout panel_) {
        panel = panel_;
    }

    @Override
    public void run() {
        if (!panel.moving && panel.touchActive) {
            panel.moving = true;
            panel.panel.zoomIn();
        }
    }
}
