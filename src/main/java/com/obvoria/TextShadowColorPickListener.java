/*
 * Saves the shadow color chosen in the picker into the text settings, then redraws the shadow
 * color thumbnail using the saved value.
 */
package com.obvoria;

import android.widget.ImageView;

import com.obvotra.components.dialogs.ColorSelectListener;

class TextShadowColorPickListener implements ColorSelectListener {
    final TextShadowColorClickListener clickListener;

    TextShadowColorPickListener(TextShadowColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onColorChanged(int color) {
        clickListener.text.settings.shadowColor = color;

        clickListener.text.setColorThumb((ImageView) clickListener.text.findViewById(R.id.thumb_shadowcolor), clickListener.text.settings.shadowColor);
    }
}
