/*
 * Runs on the UI thread after VideoDownloader finishes writing. It logs a save analytics event,
 * hides the wait overlay with a saved toast when the overlay exists, and switches the VideoView to
 * play the saved local file.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class VideoSavedRunnable implements Runnable {

    final DoneVideoBaseActivity activity;

    VideoSavedRunnable(DoneVideoBaseActivity done) {
        activity = done;
    }

    @Override
    public void run() {
        GoogleAnalyticsHelper.sendEvent("video", "save", activity.analyticsTag);
        if (activity.findViewById(ComponentViewIds.wait_frame) != null) {
            activity.findViewById(ComponentViewIds.wait_frame).setVisibility(View.GONE);
            // The saved toast appears only when the layout has a wait frame.
            Toast.makeText(activity, activity.getString(StringIds.video_saved), Toast.LENGTH_SHORT).show();
        }
        if (activity.videoView != null) {
            // The path matches the file VideoDownloader wrote from picturesDir and mediaFileName.
            activity.videoView.setVideoPath(activity.picturesDir+ "/"+ activity.mediaFileName);
            activity.videoView.start();
        }
    }
}
