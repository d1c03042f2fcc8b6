/*
 * Mirrors the glossy checkbox into the shared text settings; applyPreset also sets this flag from
 * a preset's shadow value.
 */
package com.obvoria;

import android.widget.CompoundButton;

/**
 * OptionList Button click listeners
 *
 */
class GlossyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OptionsText text;

    GlossyToggleListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        text.settings.glossy=isChecked;
    }
}
