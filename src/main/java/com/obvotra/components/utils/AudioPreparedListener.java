/*
 * Runs once asynchronous preparation finishes: it marks the owning click listener prepared so
 * later clicks start playback directly, then shows the pause icon and starts playing.
 */
package com.obvotra.components.utils;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	private final ImageView icon;

	AudioPreparedListener(AudioClickListener owner, ImageView icon) {
		this.owner = owner;
		this.icon = icon;
	}

	final AudioClickListener owner;
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		this.owner.prepared = true;
		icon.setImageResource(DrawableIds.pause);
		mp.start();
	}
}
