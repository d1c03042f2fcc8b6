/*
 * Shows the privacy policy in the dialog built by AboutDialogHelper when the view is clicked.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.AboutDialogHelper;

class PolicyClickListener implements View.OnClickListener {
    private final Activity activity;
    final SettingsFragment fragment;

    PolicyClickListener(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void onClick(View v) {
        // All six strings are resolved through the fragment at click time, so the fragment must be
        // attached; they are passed in the order showAboutDialog takes its text arguments.
        new AboutDialogHelper().showAboutDialog(this.activity, this.fragment.getString(StringIds.policy), this.fragment.getString(StringIds.policy_msg1), this.fragment.getString(StringIds.policy_msg2), this.fragment.getString(StringIds.policy_msg3), this.fragment.getString(StringIds.apps_use_libs), this.fragment.getString(StringIds.back));
    }
}
