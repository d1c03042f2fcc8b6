/*
 * Click handler for the toggle button that collapses the panel when it is expanded and expands it
 * otherwise.
 */
package com.obvotra.components.views;

import android.view.View;

class PanelButtonClickListener implements View.OnClickListener {

    final CustomPanelButton panel;

    PanelButtonClickListener(CustomPanelButton panel_) {
        panel = panel_;
    }

    @Override
    public void onClick(View view) {
        if (panel.expanded) {
            panel.collapse();
        } else {
            panel.expand();
        }
    }
}
