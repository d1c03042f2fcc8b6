package com.obvoria;

import com.obvotra.components.activities.ProcessState;
import com.obvotra.components.network.MultipartUploader;

/**
 * Downloads the chosen online audio to audioDownloadPath and records success or error in the static progressState.
 */
class AudioDownloadRunnable implements Runnable {

	final DoneVideo video;

	private final String url;
	
	AudioDownloadRunnable(DoneVideo video, String url) {
		this.video = video;
		this.url = url;
	}
	
	@Override
	public void run() {
		// Runs off the UI thread; progressState is static, shared by every DoneVideo screen.
		if (MultipartUploader.downloadToFile(url, video.audioDownloadPath)) {
			DoneVideo.progressState = ProcessState.Successfull;
		} else {
			DoneVideo.progressState = ProcessState.Error;
		}
	}
}
