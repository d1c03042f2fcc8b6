package com.obvotra.components.activities;

import android.media.MediaPlayer;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.SimpleAlert;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

/**
 * Listener to catch errors and launch a simple alert
 *
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final PlayVideoTask mPlayVideoTask;

    VideoErrorListener(PlayVideoTask playVideoTask) {
        mPlayVideoTask = playVideoTask;
    }


    public boolean onError(MediaPlayer mp, int what, int extra){
        SimpleAlert.showAlert(mPlayVideoTask.activity.getString(StringIds.error_short),
                mPlayVideoTask.activity.getString(StringIds.error_video), mPlayVideoTask.activity);
        GoogleAnalyticsHelper.sendEvent("video", "error", mPlayVideoTask.activity.analyticsTag);

        // The error runnable runs on the UI thread, since this callback may not arrive there.
        mPlayVideoTask.activity.runOnUiThread(mPlayVideoTask.activity.errorRunnable);

        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
