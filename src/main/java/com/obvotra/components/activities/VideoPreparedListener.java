/*
 * Runs once the video is prepared. It shows the player, turns on looping playback and attaches
 * buffering and completion listeners. It then moves the activity to its finished state: it resets
 * the UI, runs cleanup, sets the nice-work title and hides the GL container for local creation.
 * Finally it reports the elapsed time to analytics and marks the shared progress status as
 * finished.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.ResourceFlags;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
final PlayVideoTask task;

VideoPreparedListener(PlayVideoTask playVideoTask) {
    task = playVideoTask;
}

@SuppressLint("NewApi")
@Override
public void onPrepared(MediaPlayer mp) {
    task.activity.videoView.setVisibility(View.VISIBLE);
    // Tablet layouts are rebuilt once the video view is visible.
    if (task.activity.getResources().getBoolean(ResourceFlags.isTablet)) {
        task.activity.setupLayout(null, false);
    }
    // Errors from the player are logged here, so the UI and analytics steps below still run.
    try {
        mp.setLooping(true);
        if (!mp.isPlaying())
            mp.start();

        mp.setOnBufferingUpdateListener(new PlaybackBufferListener(this));

        mp.setOnCompletionListener(new PlaybackCompletionListener(this));
    } catch (Exception e) {
        AppUtils.logError("ERROR", "mp illegal state, maybe closed");
        AppUtils.logException(e);
    }

    task.activity.resetUi();
    task.activity.onProcessCleanup();
    task.activity.getSupportActionBar().setTitle(task.activity.getString(StringIds.nice_work));
    if (task.activity.localCreation)
        task.activity.findViewById(ComponentViewIds.render_container).setVisibility(View.GONE);
    // The difference is only meaningful if startTime came from SystemClock.uptimeMillis(); for
    // example, 2000 and 9500 give 7500 ms.
    long duration = SystemClock.uptimeMillis() - task.activity.startTime;
    GoogleAnalyticsHelper.sendEvent("video", "done", task.activity.analyticsTag);
    GoogleAnalyticsHelper.sendTiming("item", duration, "done", task.activity.analyticsTag);
    // Sets the static status shared with ProgressBackgroundThread to FINISH.
    ProgressBackgroundThread.status = ProgressStatus.FINISH;
}
}
