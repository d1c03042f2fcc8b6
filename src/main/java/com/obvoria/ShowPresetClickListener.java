/*
 * Returns the text screen to preset mode. It hides the custom controls and re-applies the current
 * preset, which undoes custom edits. It then refreshes the thumbnail and the options and clears
 * customized.
 */
package com.obvoria;

import android.view.View;

/**
 * OptionList Button click listeners
 *
 */
class ShowPresetClickListener implements View.OnClickListener {
    final OptionsText text;

    ShowPresetClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        text.setStyleOptionsVisible(false);
        text.setPresetOptionsVisible(true);
        text.settings.applyPreset(text, text.settings.preset);
        text.loadPresetThumb();
        text.settings.customized = false;
        text.reloadOptions();
    }
}
