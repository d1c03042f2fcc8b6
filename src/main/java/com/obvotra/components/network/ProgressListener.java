package com.obvotra.components.network;

/**
 * Progress of an upload (percent, 0 to 100) or of a FileDownloadTask (fraction, 1.0 when done).
 */
public interface ProgressListener {
	/**
	 * MultipartUploader calls it on the thread running the transfer.
	 */
	void onProgress(float progress);
}
