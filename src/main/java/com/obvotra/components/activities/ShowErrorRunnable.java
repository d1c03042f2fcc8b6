/*
 * Puts the screen into its error state: it sets the error title, shows both buttons, resets and
 * hides the progress bar, lets the subclass reset its UI and shows both curtain views. In local
 * mode it also hands removal of the OpenGL view to runOnUiThread.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;

class ShowErrorRunnable implements Runnable {
    final DoneVideoBaseActivity activity;

    ShowErrorRunnable(DoneVideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.localCreation) {
            activity.runOnUiThread(new RemoveRenderViewRunnable(this));
        }

        activity.getSupportActionBar().setTitle(StringIds.error_short);

        activity.getPrimaryButton().setVisibility(View.VISIBLE);
        activity.getSecondaryButton().setVisibility(View.VISIBLE);

        activity.getProgressBar().setProgress(0);
        activity.getProgressBar().setVisibility(View.GONE);

        activity.resetUi();

        activity.findViewById(ComponentViewIds.video_curtain).setVisibility(View.VISIBLE);
        activity.findViewById(ComponentViewIds.video_curtain2).setVisibility(View.VISIBLE);
    }
}
