/*
 * Opens a color picker seeded with the current background color; BackgroundColorPickListener
 * receives the choice.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.dialogs.ColorPickerDialog;

/**
 * Background color picker handler
 *
 */
class BackgroundColorClickListener implements View.OnClickListener {
    final Options options;

    BackgroundColorClickListener(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(v.getContext(), new BackgroundColorPickListener(this), options.settings.backgroundColor).show();
    }
}
