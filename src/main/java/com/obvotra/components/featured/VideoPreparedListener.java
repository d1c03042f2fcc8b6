/*
 * Once the video is prepared, hides the fragment's progress wheel, turns on looping so playback
 * repeats, and starts it unless it is already playing.
 */
package com.obvotra.components.featured;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final CreationPreviewFragment outer;

    VideoPreparedListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        outer.progressWheel.setVisibility(View.GONE);

        mp.setLooping(true);

        if (!mp.isPlaying())
            mp.start();

    }
}
