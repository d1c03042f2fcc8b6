/*
 * Saves the settings switch as the boolean preference "alwaysHD" in the preferences the fragment
 * hands in, on every change of its checked state.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class AlwaysHdToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    AlwaysHdToggleListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("alwaysHD", isChecked);
        // commit writes synchronously on the calling thread, which for a check-change callback is
        // the UI thread.
        editor.commit();
    }
}
