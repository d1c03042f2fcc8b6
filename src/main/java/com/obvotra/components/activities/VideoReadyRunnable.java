/*
 * Handles the end of video creation. It always removes the GL preview first. If a video URL
 * arrived, it stores it as uploadedUrl, sets progress to 100, runs optional debug hooks, points
 * the VideoView at that URL and starts PlayVideoTask to attach playback listeners. A null URL is
 * reported through onError instead.
 */
package com.obvotra.components.activities;

import android.net.Uri;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class VideoReadyRunnable implements Runnable {

    final DoneVideoBaseActivity activity;
    private final String videoUrl;
	private final String format;

    VideoReadyRunnable(DoneVideoBaseActivity done, String url, String fmt) {
        activity = done;
        videoUrl = url;
        format = fmt;
    }

    @Override
    public void run() {
        // Done before the URL check, so the error path also clears the preview.
        activity.removeGlView();
        if (videoUrl != null) {
            activity.uploadedUrl = videoUrl;

            AppUtils.logDebug("DoneVideoActivity", "ENTRO EN VIDEO_URL: " + videoUrl);

            // Progress is marked complete at 100 before playback is set up.
            activity.onProgress(true, 100);

            if (AppConfig.debugLogDialog) {
                LogDialog.showLog("Nice work", activity);
            }

            // The server debug hook runs only for server-side creation.
            if (AppConfig.debugServer && !activity.localCreation) {
                ServerConfig.onVideoCreated(activity, format, activity.getOutputName());
            }

            // The VideoView must exist before setVideoURI below and before PlayVideoTask attaches
            // its listeners.
            activity.initVideoView();

            AppUtils.logDebug("DoneVideoActivity", "video_url: " + videoUrl);
            activity.videoView.setVideoURI(Uri.parse(videoUrl));
            // Any exception from starting the task is logged instead of propagating.
            try {
                PlayVideoTask playVideoTask = new PlayVideoTask(activity);
                playVideoTask.execute();
            } catch (Exception e) {
                AppUtils.logError("play video", "Activity already closed??");
                AppUtils.logException(e);
            }
        } else {
            // A missing URL is reported as error code -1 with a null argument.
            activity.onError(-1, null);
        }
    }
}
