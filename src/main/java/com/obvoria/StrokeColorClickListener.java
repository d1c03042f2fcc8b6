/*
 * Opens a color picker seeded with the current stroke color; StrokeColorPickListener stores the
 * result.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.dialogs.ColorPickerDialog;

/**
 * OptionList Button click listeners
 *
 */
class StrokeColorClickListener implements View.OnClickListener {
    final OptionsText text;

    StrokeColorClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(v.getContext(), new StrokeColorPickListener(this), text.settings.strokeColor).show();
    }
}
