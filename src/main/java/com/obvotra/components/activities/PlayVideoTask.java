/*
 * Background task that attaches three listeners to the activity's VideoView: prepared, looping
 * completion and error. Playback itself begins in VideoPreparedListener once the video is
 * prepared.
 */
package com.obvotra.components.activities;

import android.os.AsyncTask;

import com.obvotra.components.utils.AppUtils;

class PlayVideoTask extends AsyncTask<Void, Integer, Void> {

   final DoneVideoBaseActivity activity;

    PlayVideoTask(DoneVideoBaseActivity context) {
        activity = context;
    }

    /**
     * The task does its work in playVideo and returns no result.
     */
    protected Void doInBackground(Void... params) {
        playVideo();
        return null;
    }

    protected Void playVideo(Void... params) {
        AppUtils.logDebug("DoneVideoActivity", "PLAYVIDEO");

        // When the video view has not been created yet, nothing is attached.
        if (activity.videoView != null) {
            activity.videoView.setOnPreparedListener(new VideoPreparedListener(this));

            activity.videoView.setOnCompletionListener(new LoopingCompletionListener(this));

            activity.videoView.setOnErrorListener(new VideoErrorListener(this));
        }
        return null;
    }
}
