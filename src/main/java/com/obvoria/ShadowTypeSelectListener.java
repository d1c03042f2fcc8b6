/*
 * The type is stored before updateShadowVisibility runs, so the refresh already sees the new
 * value. pos indexes the array given at construction.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * Stores the selected entry, lowercased, into shadowType and refreshes shadow control
 * visibility.
 */
class ShadowTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final OptionsText owner;
    private final String[] items;

    ShadowTypeSelectListener(OptionsText owner, String[] shadowTypes) {
        this.owner = owner;
        this.items = shadowTypes;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
                               int pos, long id) {
        // Locale.US makes lowercasing independent of the device locale, so the stored value is the
        // same on every device.
        owner.settings.shadowType = items[pos].toLowerCase(Locale.US);
        owner.updateShadowVisibility();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
