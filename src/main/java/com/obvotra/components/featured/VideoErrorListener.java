/*
 * Logs an unsupported-format error and sets the fragment's ready flag, so VideoCompletionListener
 * stops restarting playback. Returning false lets MediaPlayer call its completion listener too.
 */
package com.obvotra.components.featured;

import android.media.MediaPlayer;

import com.obvotra.components.utils.AppUtils;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final CreationPreviewFragment outer;

    VideoErrorListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        AppUtils.logError("videoview", "not supported video format");
        outer.ready = true;
        return false;
    }

}
