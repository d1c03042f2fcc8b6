/*
 * Completion listener that starts the player again whenever it has stopped at the end, so the
 * video replays in a loop.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

/**
 * Listener that restarts the video when playback completes
 *
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPreparedListener mVideoPreparedListener;

    PlaybackCompletionListener(VideoPreparedListener videoPreparedListener) {
        mVideoPreparedListener = videoPreparedListener;
    }

    public void onCompletion(MediaPlayer mp) {
        if(!mp.isPlaying())
            mp.start();
    }
}
