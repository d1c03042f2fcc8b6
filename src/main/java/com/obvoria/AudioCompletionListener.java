/*
 * When the preview clip finishes, stops the player and switches the play/pause button back to the
 * play icon.
 */
package com.obvoria;

import android.media.MediaPlayer;

/**
 * Audio completion listener
 *
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayClickListener playListener;

    AudioCompletionListener(AudioPlayClickListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        // The button is reached through the play listener's Options activity.
        playListener.options.findViewById(R.id.media_player).setBackgroundResource(android.R.drawable.ic_media_play);
    }
}
