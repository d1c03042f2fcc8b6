/*
 * Opens a ColorPickerDialog that starts at the current gradientColor. The chosen color comes back
 * through a ColorPickedListener, which reaches the owner through this listener.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.dialogs.ColorPickerDialog;

class ColorPickerClickListener implements View.OnClickListener {

    final OptionsText owner;

    ColorPickerClickListener(OptionsText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog color = new ColorPickerDialog(v.getContext(), new ColorPickedListener(this), owner.settings.gradientColor);
        color.show();
    }
}
