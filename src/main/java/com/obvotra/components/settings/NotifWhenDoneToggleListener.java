/*
 * Stores the "notif_when_done" switch state as a boolean preference and logs which way it was set.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obvotra.components.utils.AppUtils;

class NotifWhenDoneToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    NotifWhenDoneToggleListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write a fixed value that matches the branch, so the stored value always
        // equals isChecked; only the log text differs.
        if (isChecked) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("notif_when_done", true);
            AppUtils.logDebug("SettingsFragment", "notif_when_done enabled");
            // The log call runs before commit, so the message appears even when the write returns
            // false.
            editor.commit();
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("notif_when_done", false);
            AppUtils.logDebug("SettingsFragment", "notif_when_done disabled");
            editor.commit();
        }
    }
}
