/*
 * Maps the chosen thumbnail-size label to a size in dp and stores it under the "thumbSize"
 * preference. It matches the label's text against the first six entries, so duplicate labels
 * resolve to the earliest match.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ThumbSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    final SettingsFragment fragment;
    private final String[] thumbSizes;
    private final SharedPreferences preferences;

    ThumbSizeSelectedListener(SettingsFragment fragment, String[] thumbSizes, SharedPreferences preferences) {
        this.fragment = fragment;
        this.thumbSizes = thumbSizes;
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selected = thumbSizes[position];
        // Stays -1, and is stored as -1, when the selection matches none of the first six labels.
        int size = -1;

        // Index 0 to 5 map to 60, 80, 100, 160, 280 and 360; e.g. picking the fourth entry stores
        // 160.
        if (selected.equals(thumbSizes[0])) {
            size = 60;
        } else if (selected.equals(thumbSizes[1])) {
            size = 80;
        } else if (selected.equals(thumbSizes[2])) {
            size = 100;
        } else if (selected.equals(thumbSizes[3])) {
            size = 160;
        } else if (selected.equals(thumbSizes[4])) {
            size = 280;
        } else if (selected.equals(thumbSizes[5])) {
            size = 360;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("thumbSize", size);
        // commit() writes synchronously on the calling thread, so the value is stored by the time
        // this method returns.
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
