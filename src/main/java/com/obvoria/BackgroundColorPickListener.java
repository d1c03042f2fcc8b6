/*
 * Receives the background color chosen in the picker, stores it in the shared settings and redraws
 * the background thumbnail.
 */
package com.obvoria;

import android.widget.ImageView;

import com.obvotra.components.dialogs.ColorSelectListener;

/**
 * Background custom color picker
 *
 */
class BackgroundColorPickListener implements ColorSelectListener {
    final BackgroundColorClickListener clickListener;

    BackgroundColorPickListener(BackgroundColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onColorChanged(int color) {
        clickListener.options.settings.backgroundColor = color;

        // The thumbnail is drawn from the stored value, so it matches the settings.
        clickListener.options.setColorThumb((ImageView) clickListener.options.findViewById(R.id.background_color), clickListener.options.settings.backgroundColor);
    }
}
