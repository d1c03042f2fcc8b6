package com.obvoria;

import com.obvotra.components.activities.ProcessState;
import com.obvotra.components.net.MultipartUploader;

/**
 * Downloads the result to videoPath and records success or error in the static processState.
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
		if (MultipartUploader.download(url, video.videoPath)) {
			DoneVideo.processState = ProcessState.Successfull;
		} else {
			DoneVideo.processState = ProcessState.Error;
		}
	}
}
