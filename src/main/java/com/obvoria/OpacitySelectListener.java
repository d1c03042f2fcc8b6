/*
 * Stores the chosen opacity label in the shared text settings.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

class OpacitySelectListener implements AdapterView.OnItemSelectedListener {
    final OptionsText text;
    private final String[] opacityLabels;

    OpacitySelectListener(OptionsText text, String[] opacityLabels) {
        this.text = text;
        this.opacityLabels = opacityLabels;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        // applyPreset writes this field as a number followed by a percent sign, such as 80%.
        text.settings.opacity = opacityLabels[pos];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
