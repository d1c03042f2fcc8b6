/*
 * Copies the debug video switch into the static AppConfig.debugLocalVideo flag and also saves it
 * as "debug_video_pref" through the fragment's helper.
 */
package com.obvotra.components.settings;

import android.widget.CompoundButton;

import com.obvotra.components.utils.AppConfig;

class DebugVideoToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    DebugVideoToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugLocalVideo = isChecked;

        // The helper is handed getActivity(), so the fragment must be attached here.
        fragment.setBooleanPreference(fragment.getActivity(), "debug_video_pref", isChecked);
    }
}
