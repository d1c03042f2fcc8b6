package com.obvotra.components.settings;

import android.view.View;

import com.obvotra.components.utils.AppUtils2;

/**
 * Opens the app's page from the hosting activity of the settings fragment.
 */
class FragmentActivityClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FragmentActivityClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils2.openAppPage(fragment.getActivity());
    }
}
