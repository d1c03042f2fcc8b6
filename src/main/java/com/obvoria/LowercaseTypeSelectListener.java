package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * Stores the selected entry, lowercased, into shadowDistance and refreshes shadow control
 * visibility.
 */
class LowercaseTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final OptionsText owner;
    private final String[] items;

    LowercaseTypeSelectListener(OptionsText owner, String[] shadowTypes) {
        this.owner = owner;
        this.items = shadowTypes;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
                               int pos, long id) {
        // Locale.US keeps lowercasing stable; in a Turkish locale "I" would otherwise become a
        // dotless i.
        owner.settings.shadowDistance = items[pos].toLowerCase(Locale.US);
        owner.updateShadowVisibility();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
