/*
 * Spinner handler that copies the chosen style string into the shared text settings.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

class AlignmentSelectListener implements AdapterView.OnItemSelectedListener {
    final OptionsText text;
    private final String[] styles;

    AlignmentSelectListener(OptionsText text, String[] styles) {
        this.text = text;
        this.styles = styles;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1,
                               int pos, long arg3) {
        // The position indexes the styles array, so its entries must line up one to one with the
        // spinner items.
        text.settings.style = styles[pos];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
