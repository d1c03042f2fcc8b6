/*
 * Forwards a picked color to the dialog caller's listener, and only after that dismisses the
 * picker dialog.
 */
package com.obvotra.components.dialogs;

class ColorPickerListener implements ColorSelectListener {

    final ColorPickerDialog picker;

    ColorPickerListener(ColorPickerDialog picker){
        this.picker=picker;
    }

    @Override
    public void onColorChanged(int color) {
        picker.listener.onColorChanged(color);
        picker.dismiss();
    }
}
