/*
 * Saves the "always save photo" checkbox under the "save_photo_always" preference each time it
 * changes.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obvotra.components.utils.AppUtils;

class SavePhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;
    private final SharedPreferences preferences;

    SavePhotoCheckListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write the key; they differ only in the value and the log text.
        if (isChecked) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("save_photo_always", true);
            AppUtils.logDebug("SettingsFragment", "save_photo_always enabled");
            // commit() writes synchronously and blocks the calling thread until the value is
            // stored, unlike apply().
            editor.commit();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("save_photo_always", false);
            AppUtils.logDebug("SettingsFragment", "save_photo_always disabled");
            editor.commit();
        }
    }
}
