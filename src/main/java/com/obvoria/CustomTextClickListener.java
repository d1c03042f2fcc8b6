/*
 * Switches the text screen from preset controls to custom style controls and marks the settings as
 * customized.
 */
package com.obvoria;

import android.view.View;

/**
 * OptionList Button click listeners
 *
 */
class CustomTextClickListener implements View.OnClickListener {
    final OptionsText text;

    CustomTextClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        text.setStyleOptionsVisible(true);
        text.setPresetOptionsVisible(false);
        text.settings.customized = true;
    }
}
