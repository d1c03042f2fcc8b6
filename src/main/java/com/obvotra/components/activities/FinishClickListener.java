/*
 * Close-button handler that finishes the activity, which then runs its onDestroy cleanup.
 */
package com.obvotra.components.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageProcessActivity activity;

    FinishClickListener(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
