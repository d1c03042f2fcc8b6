/*
 * When the preview video ends, clears the click listener's playing flag and shows the thumbnail
 * and play button again, so the next click reloads and replays the video.
 */
package com.obvotra.components.utils;

import android.media.MediaPlayer;
import android.view.View;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
	PreviewCompletionListener(PreviewVideoTask owner) {
		this.owner = owner;
	}
	
	final PreviewVideoTask owner;
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		AppUtils.logInfo("videoview", "completion!!!!!!! looping");
		this.owner.owner.playing = false;
		this.owner.owner.thumbnail.setVisibility(View.VISIBLE);
		this.owner.owner.playButton.setVisibility(View.VISIBLE);
	}
}
