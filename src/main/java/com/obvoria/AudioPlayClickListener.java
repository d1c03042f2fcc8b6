/*
 * Play/pause toggle for previewing the selected audio. A click while the shared MediaPlayer is
 * playing ends playback through the timer. Otherwise it releases the old player and builds a new
 * one for audioPath. The new player seeks to audioStart and plays, and an AudioPlayTimer stops it
 * after audioClipLength seconds. The player and timer live on Options so the completion listener
 * and timer can reach them.
 */
package com.obvoria;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Audio play click listener handler
 *
 */
class AudioPlayClickListener implements View.OnClickListener {
    final Options options;

    AudioPlayClickListener(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        Uri myUri = Uri.fromFile(new File(options.settings.audioPath));
        try {
            if (options.mediaPlayer != null){
                // Cancelling the timer and calling onFinish directly stops the player at once and
                // restores the play icon.
                if (options.mediaPlayer.isPlaying()){
                    options.playTimer.cancel();
                    options.playTimer.onFinish();
                    return;
                } else {
                    // A player that is not playing is released before a new one replaces it.
                    options.mediaPlayer.release();
                }
            }

            // Duration and interval are both the clip length in milliseconds. With the default of
            // 5 seconds, the timer runs 5000 ms and then calls onFinish.
            options.playTimer = new AudioPlayTimer(this, options.settings.audioClipLength*1000, options.settings.audioClipLength*1000);

            options.mediaPlayer = new MediaPlayer();
            options.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            options.mediaPlayer.setDataSource(options.getApplicationContext(), myUri);
            options.mediaPlayer.setLooping(false);
            options.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            options.mediaPlayer.prepare();
            // The cast applies to audioStart before multiplying, so a start of 12.7 seconds
            // becomes 12 and seeks to 12000 ms.
            options.mediaPlayer.seekTo((int) options.settings.audioStart*1000);
            AppUtils.logDebug("Options", "audio_start: "+((int) options.settings.audioStart));
            options.mediaPlayer.start();
            options.playTimer.start();
            options.findViewById(R.id.media_player).setBackgroundResource(android.R.drawable.ic_media_pause);
        } catch (IllegalArgumentException e) {
            AppUtils.logException(e);
        } catch (SecurityException e) {
            AppUtils.logException(e);
        } catch (IllegalStateException e) {
            AppUtils.logException(e);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }
}
