/*
 * Opens the font list for a result with request code 3, and passes the current fontId under the
 * selected_id extra.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

/**
 * OptionList Button click listeners
 *
 */
class OpenFontsClickListener implements View.OnClickListener {
    final OptionsText text;

    OpenFontsClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(text, OptionListFonts.class);
        i.putExtra("selected_id", text.settings.fontId);
        text.startActivityForResult(i, 3);
    }
}
