/*
 * Finishes a collapse after the hide animations: hides the panel's content and, when attached
 * right, moves the panel back right by hiddenOffset.
 */
package com.obvotra.components.views;

import android.view.View;

class HidePanelRunnable implements Runnable {

    final CustomPanelButton panel;

    HidePanelRunnable(CustomPanelButton panel_) {
        panel = panel_;
    }

    @Override
    public void run() {
        panel.content.setVisibility(View.INVISIBLE);
        if (panel.horizontalPosition == HorizontalPosition.ATTACH_RIGHT)
            panel.setX(panel.getX()+panel.hiddenOffset);
    }
}
