/*
 * Completes a successful run on the UI thread. It sets the title and marks processing finished.
 * The first time an image file is present, it also records timing and analytics and shows the
 * image.
 */
package com.obvotra.components.activities;

import android.os.SystemClock;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;
import com.obvotra.components.views.TouchImageView;

class DoneRunnable implements Runnable {
    final ImageProcessActivity activity;

    DoneRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.getSupportActionBar().setTitle(activity.getString(StringIds.nice_work));
        activity.finishProcessing();

        LogDialog.showLog("Debug Work", activity);

        AppUtils.logDebug("Go", "mImageFile "+activity.imageFile+" done "+activity.done);

        // The done flag makes timing, analytics and display happen once per activity instance. A
        // null imageFile means nothing has been produced yet.
        if (activity.imageFile!=null && !activity.done) {

            long currentTime = SystemClock.elapsedRealtime();
            // Milliseconds since processing began. For example, a startTime of 10000 and a
            // currentTime of 13500 give 3500, which is logged as 3.5s.
            long linktime = (currentTime-activity.startTime);

            AppUtils.logDebug("Go", "elapsed time "+(linktime/1000.f)+"s");
            GoogleAnalyticsHelper.sendEvent("image", "done", activity.effectId);
            GoogleAnalyticsHelper.sendTiming("item", linktime, "done", activity.effectId);

            try {
                TouchImageView mImage = activity.getImageView();
                // The file is loaded 100 ms later by TouchImageRunnable. If a later step throws
                // IllegalStateException, done stays false and onImageDisplayed is skipped.
                mImage.postDelayed(new TouchImageRunnable(this, mImage), 100);
                mImage.setVisibility(View.VISIBLE);
                mImage.reset();
                activity.done = true;
                activity.onImageDisplayed();
            } catch (IllegalStateException ex) {
                AppUtils.logError("Go", "");
            }
        }
    }
}
