/*
 * Mirrors the "debug log dialog" checkbox into a static AppConfig flag and a stored boolean
 * preference, through the owning fragment's helper.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * Stores the checkbox under "debug_dialog_pref" and sets AppConfig.debugLogDialog to match.
 */
class DebugDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    DebugDialogCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag changes first, so code reading AppConfig sees the new value before the
        // preference write goes through the fragment's activity.
        AppConfig.debugLogDialog = isChecked;
        fragment.setBooleanPreference(fragment.getActivity(), "debug_dialog_pref", isChecked);
    }
}
