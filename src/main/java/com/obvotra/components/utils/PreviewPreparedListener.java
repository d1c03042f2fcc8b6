/*
 * Starts the preview once the video is prepared, but only while the VideoView's tag still equals
 * the owner's video id.
 */
package com.obvotra.components.utils;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;

class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

	final PreviewVideoTask owner;
	
	PreviewPreparedListener(PreviewVideoTask owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPrepared(MediaPlayer mp) {
		AppUtils.logDebug("PreviewOnClickListenerAnim", "playing: "+this.owner.owner.videoId+", video_id: "+owner.owner.videoId);

		// The tag is set to this id when the click listener is built; if it now holds another id,
		// this preparation leaves the views untouched.
		if (this.owner.owner.videoId.equals(this.owner.owner.videoView.getTag())){
			this.owner.owner.videoView.setVisibility(View.VISIBLE);
			this.owner.owner.thumbnail.setVisibility(View.INVISIBLE);
			this.owner.owner.progressWheel.setVisibility(View.GONE);

			// Exceptions from the player, such as an illegal state, are logged instead of escaping
			// the callback.
			try {
				mp.setLooping(false);
				if(!mp.isPlaying())
					mp.start();

			}	
			catch (Exception e) {
				AppUtils.logError("ERROR", "mp illegal state, maybe closed");
				AppUtils.logException(e);
			}
		}

	}
}
