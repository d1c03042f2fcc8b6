/*
 * Turns the stroke on or off. On selects the second size entry, shows the stroke options and sets
 * size 2; off hides them and sets size 0.
 */
package com.obvoria;

import android.widget.CompoundButton;
import android.widget.Spinner;

/**
 * OptionList Button click listeners
 *
 */
class StrokeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OptionsText text;

    StrokeToggleListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            Spinner spinner = (Spinner) text.findViewById(R.id.spinner_strokesize);
            spinner.setSelection(1);
            text.showStrokeOptions();
            text.settings.strokeSize = 2;
        } else {
            text.hideStrokeOptions();
            // Size 0 marks no stroke, the same value applyPreset uses when a preset's stroke is
            // false.
            text.settings.strokeSize = 0;
        }
    }
}
