/*
 * Mirrors the "debug leaks" checkbox into a static AppConfig flag and a stored boolean preference,
 * using the owning fragment's preference helper and its activity.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * Stores the checkbox under "debug_leaks_pref" and sets AppConfig.debugLeaks to match.
 */
class DebugLeaksCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    DebugLeaksCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag takes effect in this process at once; persisting the value depends on
        // the fragment's activity.
        AppConfig.debugLeaks = isChecked;
        fragment.setBooleanPreference(fragment.getActivity(), "debug_leaks_pref", isChecked);
    }
}
