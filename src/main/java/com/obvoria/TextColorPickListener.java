/*
 * Saves the text color chosen in the picker to the shared settings, then redraws the text color
 * thumbnail from the saved value.
 */
package com.obvoria;

import android.widget.ImageView;

import com.obvotra.components.dialogs.ColorSelectListener;

class TextColorPickListener implements ColorSelectListener {
    final TextColorClickListener clickListener;

    TextColorPickListener(TextColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onColorChanged(int color) {
        clickListener.text.settings.textColor = color;

        clickListener.text.setColorThumb((ImageView) clickListener.text.findViewById(R.id.thumb_color), clickListener.text.settings.textColor);
    }
}
