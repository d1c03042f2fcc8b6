/*
 * Mirrors the "debug notifications" checkbox into a static AppConfig flag and a stored boolean
 * preference, using the owning fragment's helper and its activity.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * Stores the checkbox under "debug_notif_pref" and sets AppConfig.debugNotifications to match.
 */
class DebugNotifCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    DebugNotifCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag changes immediately in this process; the stored value is written
        // afterwards through setBooleanPreference.
        AppConfig.debugNotifications = isChecked;
        fragment.setBooleanPreference(fragment.getActivity(), "debug_notif_pref", isChecked);
    }
}
