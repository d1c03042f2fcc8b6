package com.obvoria;

import com.obvotra.components.activities.ProcessState;
import com.obvotra.components.network.MultipartUploader;

/**
 * Downloads the result to videoPath and records success or error in the static progressState.
 */
class DoneVideoCheckRunnable implements Runnable {

	final DoneVideo video;

	private final String url;
	
	DoneVideoCheckRunnable(DoneVideo video, String url) {
		this.video = video;
		this.url = url;
	}
	
	@Override
	public void run() {
		if (MultipartUploader.downloadToFile(url, video.videoPath)) {
			DoneVideo.progressState = ProcessState.Successfull;
		} else {
			DoneVideo.progressState = ProcessState.Error;
		}
	}
}
