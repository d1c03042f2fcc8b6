/*
 * Attaches the prepared, completion and error listeners to the owner's VideoView from
 * doInBackground. Each listener holds this task so it can reach the owner's views and flags; the
 * task returns null and does no other work.
 */
package com.obvotra.components.utils;

import android.os.AsyncTask;

public class PreviewVideoTask extends AsyncTask<Object, Void, Object>{

	protected Void attachListeners(Void... params) {
		AppUtils.logDebug("PreviewOnClickListenerAnim", "doInBackground");

		if (this.owner.videoView != null){
			this.owner.videoView.setOnPreparedListener(new PreviewPreparedListener(this));

			this.owner.videoView.setOnCompletionListener(new PreviewCompletionListener(this));

			this.owner.videoView.setOnErrorListener(new PreviewErrorListener(this));
		}
		return null;
	}

	public PreviewVideoTask(VideoPreviewClickListener owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Set by PreviewErrorListener when playback fails.
	 */
	public boolean failed = false;

	final VideoPreviewClickListener owner;
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return attachListeners((Void[])params);
	}
}
