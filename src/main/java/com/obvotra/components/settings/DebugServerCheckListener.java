/*
 * Mirrors the "debug server" checkbox into a static AppConfig flag and a stored boolean
 * preference, using the owning fragment's helper and its activity.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * Stores the checkbox under "debug_server_pref" and sets AppConfig.debugServer to match.
 */
class DebugServerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    DebugServerCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag changes immediately in this process; the stored value is written
        // afterwards through setBooleanPreference.
        AppConfig.debugServer = isChecked;
        fragment.setBooleanPreference(fragment.getActivity(), "debug_server_pref", isChecked);
    }
}
