/*
 * Completion listener that restarts the media player from its completion callback whenever it is
 * not already playing, so the video loops by hand.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

import com.obvotra.components.utils.AppUtils;

/**
 * Listener to check when the proccess is done
 *
 */
class LoopingCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayVideoTask mPlayVideoTask;

    LoopingCompletionListener(PlayVideoTask playVideoTask) {
        mPlayVideoTask = playVideoTask;
    }

    public void onCompletion(MediaPlayer mp) {
        if (!mp.isPlaying()) {
            AppUtils.logInfo("videoview", "completion!!!! looping manual ¬¬");
            mp.start();
        }
    }
}
