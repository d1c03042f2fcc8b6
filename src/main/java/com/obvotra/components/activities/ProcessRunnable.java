/*
 * Starts the work after onCreateProcess posts it to the UI thread. In remote mode it starts
 * processing only when no shared thread exists or the thread is idle, records INITIALIZED or ERROR
 * in the shared status, and calls onStartProcess or onError. In local mode it asks for audio
 * preparation, waits for progressState to leave Progress, checks the audio length and then
 * renders.
 */
package com.obvotra.components.activities;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.ffmpeg.Muxing;

class ProcessRunnable implements Runnable {
    final DoneVideoBaseActivity activity;

    ProcessRunnable(DoneVideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.localCreation) {
            if (ProgressBackgroundThread.getInstance() == null || ProgressBackgroundThread.isIdle()) {
                boolean success;

                if (activity.uploadedUrl != null) {
                    AppUtils.logDebug("DoneVideoActivity", "video_url: " + activity.uploadedUrl);
                    success = activity.startProcessing(activity, activity.uploadedUrl, activity.getRemoteUrl(activity.uploadedUrl));
                } else {
                    success = activity.startProcessing(activity, null, null);
                }

                if (success) {
                    ProgressBackgroundThread.status = ProgressStatus.INITIALIZED;
                    activity.onStartProcess();
                } else {
                    ProgressBackgroundThread.status = ProgressStatus.ERROR;
                    activity.onError(-1, null);
                }
            }
        } else {
            activity.prepareAudio();

            try {
                int tries = 0;
                // Polls at most 20 times 250 ms, about 5 seconds, blocking the current thread; an
                // interruption drops the audio path so a Successfull state renders without sound.
                while (DoneVideoBaseActivity.progressState == ProcessState.Progress && tries < 20) {
                    Thread.sleep(250);
                    tries++;
                }
            } catch (InterruptedException e) {
                AppUtils.logException(e);
                activity.audioPath = null;
            }

            if (DoneVideoBaseActivity.progressState == ProcessState.Successfull) {

                if (activity.audioPath != null && !activity.audioPath.equals("")) {

                    int duration = Muxing.getMediaDuration(activity.audioPath);
                    AppUtils.logDebug("DoneVideoActivity", "Checking duration");
                    // Audio whose reported duration is below activity.duration is reported as an
                    // error instead of rendered.
                    if (duration < activity.duration) {
                        activity.onError(-1, activity.getString(StringIds.audio_error_check));
                    } else {
                        activity.startRendering();
                    }
                } else {
                    activity.startRendering();
                }
            } else {
                activity.onError(-1, activity.getString(StringIds.audio_error_check));
            }
        }
    }
}
