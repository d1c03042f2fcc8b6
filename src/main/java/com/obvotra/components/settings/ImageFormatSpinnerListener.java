/*
 * Saves the spinner's chosen entry as the string preference "imageFormat", taking the text from an
 * array that must line up index for index with the spinner's items.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ImageFormatSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final String[] imageFormats;
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    ImageFormatSpinnerListener(SettingsFragment fragment, String[] imageFormats, SharedPreferences preferences) {
        this.fragment = fragment;
        this.imageFormats = imageFormats;
        this.preferences = preferences;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position indexes the array directly: position 2 stores imageFormats[2], and an array
        // shorter than the adapter throws ArrayIndexOutOfBoundsException.
        String value = this.imageFormats[position];
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("imageFormat", value);
        editor.commit();
    }

    /**
     * When the selection clears, nothing is written and the last stored format stays.
     */
    public void onNothingSelected(AdapterView parent) {
    }
}
