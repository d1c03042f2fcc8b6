package com.obvotra.components.network;

import android.os.AsyncTask;

import java.io.File;

/**
 * Downloads a URL to a file in the background; the listener gets the fraction received on the UI
 * thread, and exactly 1.0 once the file is complete.
 */
public class FileDownloadTask extends AsyncTask<String, Float, Boolean> {

	private final ProgressListener listener;
	private final File file;

	public FileDownloadTask(ProgressListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		// Only the first URL is used.
		return MultipartUploader.downloadToFile(urls[0], file, this::publishProgress);
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		if (listener != null) listener.onProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		// 1.0 is reported only on success. A failed download sends the listener nothing more.
		if (done && listener != null) listener.onProgress(1.0f);
	}
}
