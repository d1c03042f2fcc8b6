package io.zentevan.opengl;

/**
 * Listener for error, progress, done, upload, cancel and process events.
 */
public interface ProgressBackgroundInterface {

	public void onError(int error_type, String s);

	public void onProgress(boolean is_fb, int step);

	public void onDone(String s, String path);

	public void onUploaded(String path, int jobRef);

	public void onCancel();

	public void onCreateProcess();

	public void onStartProcess();

}
