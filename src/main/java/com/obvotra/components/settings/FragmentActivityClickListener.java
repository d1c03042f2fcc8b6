/*
 * Opens the app's page through AppActions when its view is clicked, using the fragment's current
 * activity.
 */
package com.obvotra.components.settings;

import android.view.View;

import com.obvotra.components.utils.AppActions;

class FragmentActivityClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FragmentActivityClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppActions.openAppPage(fragment.getActivity());
    }
}
