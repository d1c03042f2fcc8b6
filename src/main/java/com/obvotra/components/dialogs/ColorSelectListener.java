package com.obvotra.components.dialogs;

/**
 * Gets the color chosen in a ColorPickerDialog.
 */
public interface ColorSelectListener {
    /**
     * Receives the chosen color as the int value the dialog passes on.
     */
    void onColorChanged(int color);
}
