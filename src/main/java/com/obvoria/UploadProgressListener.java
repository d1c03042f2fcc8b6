package com.obvoria;

import com.obvotra.components.network.ProgressListener;

/**
 * Runs failRunnable only when progress reaches exactly 1.0.
 */
class UploadProgressListener implements ProgressListener {


	final SuperbannerUploadTask parent;

	UploadProgressListener(SuperbannerUploadTask parent){

		this.parent = parent;
	}

	@Override
	public void onProgress(float progress) {
		// Exact float comparison; values just below 1.0 never trigger it.
		if (progress == 1.0f){
			// Download finished
			parent.parent.owner.failRunnable.run();

		}
	}
}
