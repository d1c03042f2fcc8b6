/*
 * Runs on the UI thread after the share chooser opens: it records a video share analytics event
 * tagged with analyticsTag and hides the wait overlay when the layout has one.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class ShareDoneRunnable implements Runnable {

    final DoneVideoBaseActivity activity;

    ShareDoneRunnable(DoneVideoBaseActivity done) {
        activity = done;
    }

    @Override
    public void run() {
        GoogleAnalyticsHelper.sendEvent("video", "share", activity.analyticsTag);
        if (activity.findViewById(ComponentViewIds.wait_frame) != null) {
            activity.findViewById(ComponentViewIds.wait_frame).setVisibility(View.GONE);
        }
    }
}
