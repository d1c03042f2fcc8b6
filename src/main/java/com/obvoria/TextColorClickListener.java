/*
 * Opens a color picker seeded with the current text color; TextColorPickListener stores the
 * choice.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.dialogs.ColorPickerDialog;

/**
 * OptionList Button click listeners
 *
 */
class TextColorClickListener implements View.OnClickListener {
    final OptionsText text;

    TextColorClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(v.getContext(), new TextColorPickListener(this), text.settings.textColor).show();
    }
}
