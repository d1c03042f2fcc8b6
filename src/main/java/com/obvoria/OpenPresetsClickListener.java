/*
 * Opens the preset categories screen from the text screen, and request code 6 tags the returned
 * result.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

/**
 * OptionList Button click listeners
 *
 */
class OpenPresetsClickListener implements View.OnClickListener {
    final OptionsText text;

    OpenPresetsClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent categories = new Intent(text, OptionListPresets.class);
        text.startActivityForResult(categories, 6);
    }
}
