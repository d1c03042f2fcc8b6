/*
 * Handles the app usage switch. Turning it on makes sure the analytics helper is set up for the
 * application, and turning it off opts the application out. Either way, the new state is saved as
 * "sendappusageoption".
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obvotra.components.utils.GoogleAnalyticsHelper;

class AppUsageToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    AppUsageToggleListener(SettingsFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.preferences.edit();

        if (isChecked) {
            // Both branches dereference getActivity(), so the fragment must be attached when the
            // switch changes.
            GoogleAnalyticsHelper.ensureInitialized(fragment.getActivity().getApplication());
        } else {
            GoogleAnalyticsHelper.optOut(fragment.getActivity().getApplication());
        }

        editor.putBoolean("sendappusageoption", isChecked);
        editor.commit();
    }
}
