/*
 * A callback contract for a background processing job. It reports the job's creation and start,
 * its progress, errors and cancellation, completion with an output path and root URL, and upload
 * progress with a video URL.
 */
package io.zentevan.opengl;

public interface ProgressBackgroundInterface {

	public void onError(int error_type, String message);

	public void onProgress(boolean processing, int progress);

	public void onDone(String outputPath, String rootUrl);

	public void onUploaded(String videoUrl, int progress);

	public void onCancel();

	public void onCreateProcess();

	public void onStartProcess();

}
