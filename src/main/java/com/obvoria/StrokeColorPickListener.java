/*
 * Stores the stroke color picked in the dialog in the text settings, then redraws the stroke
 * thumbnail from the stored value.
 */
package com.obvoria;

import android.widget.ImageView;

import com.obvotra.components.dialogs.ColorSelectListener;

class StrokeColorPickListener implements ColorSelectListener {
    final StrokeColorClickListener clickListener;

    StrokeColorPickListener(StrokeColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onColorChanged(int color) {
        clickListener.text.settings.strokeColor = color;

        clickListener.text.setColorThumb((ImageView) clickListener.text.findViewById(R.id.thumb_strokecolor), clickListener.text.settings.strokeColor);
    }
}
