/*
 * Restarts the video when it ends unless it is already playing or the fragment's ready flag is
 * set; VideoErrorListener sets that flag.
 */
package com.obvotra.components.featured;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final CreationPreviewFragment outer;

    VideoCompletionListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!mp.isPlaying() && !outer.ready)
            mp.start();
    }

}
