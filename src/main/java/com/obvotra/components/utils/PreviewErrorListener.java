/*
 * On a video error, marks the task failed and clears the playing flag so the preview can be
 * clicked again. It also hides the progress wheel, restores the thumbnail and play button, and
 * shows a short error toast.
 */
package com.obvotra.components.utils;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class PreviewErrorListener implements MediaPlayer.OnErrorListener {
	PreviewErrorListener(PreviewVideoTask owner) {
		this.owner = owner;
	}

	final PreviewVideoTask owner;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	    this.owner.failed = true;
		this.owner.owner.playing = false;
		this.owner.owner.progressWheel.setVisibility(View.GONE);
		this.owner.owner.thumbnail.setVisibility(View.VISIBLE);
		this.owner.owner.playButton.setVisibility(View.VISIBLE);
		
		Toast.makeText(this.owner.owner.context, this.owner.owner.context.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
		
	    // True tells the player the error is handled, so the completion listener is not called as
	    // well.
	    return true;
	}
}
