package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

/**
 * A listener for when the user checks and unchecks the Debug Mem check box
 */
class DebugMemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugMemCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * Updates the in-memory flag first, then stores it, so the change takes effect before the
     * write completes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        AppConfig.debugMemory = isChecked;

        // Stored under "debug_mem_pref", the key setupDebugOptions reads back for this box.
        settingsFragment.setBooleanPreference(settingsFragment.getActivity(), "debug_mem_pref", isChecked);
    }

}
