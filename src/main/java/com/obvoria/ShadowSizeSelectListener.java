/*
 * pos indexes the array passed at construction, so that array must list the same entries, in the
 * same order, as the spinner.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * Stores the selected entry, lowercased, into shadowSize; no visibility refresh follows.
 */
class ShadowSizeSelectListener implements AdapterView.OnItemSelectedListener {

    final OptionsText owner;
    private final String[] items;

    ShadowSizeSelectListener(OptionsText owner, String[] shadowAngles) {
        this.owner = owner;
        this.items = shadowAngles;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
                               int pos, long id) {
        owner.settings.shadowSize = items[pos].toLowerCase(Locale.US);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
