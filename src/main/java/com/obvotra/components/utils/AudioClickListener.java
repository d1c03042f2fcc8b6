/*
 * Plays an audio source on click: the first click starts asynchronous preparation, and
 * AudioPreparedListener sets the shared prepared flag and starts playback. Later clicks restart it
 * only when it has stopped, and the completion listener restores the play icon.
 */
package com.obvotra.components.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;

public class AudioClickListener implements View.OnClickListener {
	private String source;
	private ImageView icon;
	private MediaPlayer player = null;
	
	/**
	 * Written by AudioPreparedListener; while it is false, each click requests another
	 * prepareAsync.
	 */
	boolean prepared = false;
	
	public AudioClickListener(String audioSource, ImageView icon, int playId) {
		this.source = audioSource;
		this.icon = icon;
        
        this.player = new MediaPlayer();	
		this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.player.setOnPreparedListener(new AudioPreparedListener(this, icon));

		this.player.setOnCompletionListener(new AudioCompletionListener(this, icon, playId));
			
		this.player.setOnErrorListener(new AudioErrorListener(this, audioSource));
		
		try{
			this.player.setDataSource(source);
		}catch(Exception e){
			AppUtils.logException(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (!prepared) {
			try{
				this.player.prepareAsync(); 
			}catch(Exception e){
				AppUtils.logException(e);
			}	
		}
		else {
			// A click during playback does nothing; there is no pause toggle.
			if (!player.isPlaying()) {
				icon.setImageResource(DrawableIds.pause);
				player.start();
			}
		}
	}
}
