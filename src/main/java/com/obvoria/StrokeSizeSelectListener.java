/*
 * Copies the stroke width at the chosen spinner position into the text settings.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

class StrokeSizeSelectListener implements AdapterView.OnItemSelectedListener {
    final OptionsText text;
    private final int[] strokeSizes;

    StrokeSizeSelectListener(OptionsText text, int[] strokeSizes) {
        this.text = text;
        this.strokeSizes = strokeSizes;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        // strokeSizes must match the spinner items by position, and StrokeToggleListener selects
        // position 1 when it turns the stroke on.
        text.settings.strokeSize = strokeSizes[pos];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
