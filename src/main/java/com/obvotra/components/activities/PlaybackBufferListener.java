/*
 * Buffering listener that starts a paused player once enough of the stream has buffered.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

/**
 * Listener to check when the buffering is done to start playing
 *
 */
class PlaybackBufferListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPreparedListener mVideoPreparedListener;

    PlaybackBufferListener(VideoPreparedListener videoPreparedListener) {
        mVideoPreparedListener = videoPreparedListener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Starts only when the percent is strictly between 30 and 40, e.g. 35; an update that
        // jumps from 25 to 45 never starts playback.
        if(percent > 30 && percent < 40 && !mp.isPlaying()) {

            mp.start();
        }
    }
}
