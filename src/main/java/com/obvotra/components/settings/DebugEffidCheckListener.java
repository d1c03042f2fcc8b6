/*
 * Mirrors the "show effid" checkbox into a static AppConfig flag and a stored boolean; the flag is
 * read when a grid item is clicked to log and toast its id.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * Stores the checkbox under "debug_effid_pref" and sets AppConfig.debugShowEffid to match.
 */
class DebugEffidCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;

    DebugEffidCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is set before the write, so any click handled afterwards in this process
        // already sees the new value.
        AppConfig.debugShowEffid = isChecked;
        fragment.setBooleanPreference(fragment.getActivity(), "debug_effid_pref", isChecked);
    }

}
