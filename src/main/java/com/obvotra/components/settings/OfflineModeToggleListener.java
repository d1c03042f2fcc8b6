/*
 * Writes the offline mode switch straight to the boolean preference "offline_mode" on each change,
 * with no other side effect.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OfflineModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    OfflineModeToggleListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("offline_mode", isChecked);
        // commit runs synchronously on the UI thread that dispatched the change, and its success
        // result is not checked.
        editor.commit();
    }
}
