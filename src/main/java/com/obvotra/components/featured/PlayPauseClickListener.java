package com.obvotra.components.featured;

import android.view.View;

/**
 * Toggles playback of the fragment's video view on click.
 */
class PlayPauseClickListener implements View.OnClickListener {

    final CreationPreviewFragment outer;

    PlayPauseClickListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View arg0) {
        // A playing video is paused and a stopped one plays.
        if (outer.videoView.isPlaying())
            outer.pauseVideo();
        else
            outer.playVideo();
    }
}
