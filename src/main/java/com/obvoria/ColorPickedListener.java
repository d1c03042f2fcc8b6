/*
 * Receives the color chosen in the picker that ColorPickerClickListener opens. It stores the color
 * as the OptionsText owner's gradientColor and repaints the thumb_color2 thumbnail from that
 * stored value.
 */
package com.obvoria;

import android.widget.ImageView;

import com.obvotra.components.dialogs.ColorSelectListener;

class ColorPickedListener implements ColorSelectListener {

    final ColorPickerClickListener parent;

    ColorPickedListener(ColorPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onColorChanged(int color) {
        parent.owner.settings.gradientColor = color;
        parent.owner.setColorThumb((ImageView)parent.owner.findViewById(R.id.thumb_color2), parent.owner.settings.gradientColor);
    }
}
