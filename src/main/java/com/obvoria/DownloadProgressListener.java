package com.obvoria;

import com.obvotra.components.network.ProgressListener;

/**
 * Runs doneRunnable only when progress reaches exactly 1.0.
 */
class DownloadProgressListener implements ProgressListener {


	/**
	 * Reaches the activity through parent.parent.owner to run its doneRunnable.
	 */
	final SuperbannerDownloadTask parent;

	DownloadProgressListener(SuperbannerDownloadTask parent){

		this.parent = parent;
	}

	@Override
	public void onProgress(float progress) {
		// Exact float comparison; values just below 1.0 never trigger it.
		if (progress == 1.0f){
			// Download finished
			parent.parent.owner.doneRunnable.run();

		}
	}
}
