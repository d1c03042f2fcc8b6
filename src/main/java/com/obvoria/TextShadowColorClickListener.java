/*
 * Opens a color picker seeded with the current shadow color; TextShadowColorPickListener handles
 * the chosen value.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.dialogs.ColorPickerDialog;

/**
 * OptionList Button click listeners
 *
 */
class TextShadowColorClickListener implements View.OnClickListener {
    final OptionsText text;

    TextShadowColorClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        new ColorPickerDialog(v.getContext(), new TextShadowColorPickListener(this), text.settings.shadowColor).show();
    }
}
