/*
 * On a playback error, resets the player and gives it the same source again; each failure of
 * setDataSource is only logged.
 */
package com.obvotra.components.utils;

import android.media.MediaPlayer;

import java.io.IOException;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
	AudioErrorListener(AudioClickListener owner, String audioSource) {
		this.owner = owner;
		this.source = audioSource;
	}

	final AudioClickListener owner;
	private final String source;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	    mp.reset();
	    try {
			mp.setDataSource(source);
		} catch (IllegalArgumentException e) {
			AppUtils.logException(e);
		} catch (SecurityException e) {
			AppUtils.logException(e);
		} catch (IllegalStateException e) {
			AppUtils.logException(e);
		} catch (IOException e) {
			AppUtils.logException(e);
		}
	    // Returning true marks the error as handled, so MediaPlayer does not also call the
	    // completion listener.
	    return true;
	}
}
