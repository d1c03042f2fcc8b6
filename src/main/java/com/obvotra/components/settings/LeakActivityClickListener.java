/*
 * Opens LeakCanary's leak list screen when the view is clicked.
 */
package com.obvotra.components.settings;

import android.content.Intent;
import android.view.View;

import com.obvotra.components.utils.AppUtils;
import com.squareup.leakcanary.internal.DisplayLeakActivity;

class LeakActivityClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LeakActivityClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Any failure while building the intent or starting the activity, such as a detached
        // fragment, is logged and not thrown out of the click handler.
        try {
            Intent intent = new Intent(this.fragment.getActivity(), DisplayLeakActivity.class);
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            AppUtils.logError("leak", "Error launching leak activity");
        }
    }
}
