package io.zentevan.opengl;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Placeholder view of a local render: once attached it runs MLOpengl on its own thread (init, then
 * step until the video is written, then mlfinalize) and reports progress, done or error to the
 * listener. step() answers above 0 while frames remain, 0 when the video is finished and below 0
 * on error; curframes() gives the frames written so far.
 */
public class OpenglView extends View implements Runnable {

	private final RenderInfo renderInfo;
	private final AnimationInfo animationInfo;
	private final ProgressBackgroundInterface listener;

	private Thread renderThread = null;
	private volatile boolean cancelled = false;

	public OpenglView(Context context, RenderInfo renderInfo, AnimationInfo animationInfo,
			ProgressBackgroundInterface listener) {
		super(context);
		this.renderInfo = renderInfo;
		this.animationInfo = animationInfo;
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Started once, on the first attach.
		if (renderThread == null && !cancelled) {
			renderThread = new Thread(this, "MLOpenglRender");
			renderThread.start();
		}
	}

	/**
	 * Stops the render loop; the native side is finalized by the render thread itself.
	 */
	public void cancel() {
		// The loop reads this flag only between step calls, so a step in progress completes first.
		cancelled = true;
	}

	/**
	 * Every listener callback is made on this render thread, not the UI thread.
	 */
	@Override
	public void run() {
		boolean finished = false;
		try {
			int ret = MLOpengl.init(renderInfo, animationInfo, getContext().getAssets());
			if (ret != 0) {
				// The early return still passes through finally, so mlfinalize runs even after a
				// failed init.
				listener.onError(ret, "Render init error " + ret);
				return;
			}
			int lastProgress = -1;
			while (!cancelled) {
				int step = MLOpengl.step();
				if (step < 0) {
					listener.onError(step, "Render error " + step);
					break;
				}
				// Example: 30 of 120 frames gives 25. Math.max avoids dividing by zero when frames
				// is 0, and progress is capped at 100.
				int progress = Math.min(100, MLOpengl.curframes() * 100 / Math.max(1, renderInfo.frames));
				if (progress != lastProgress) {
					lastProgress = progress;
					listener.onProgress(true, progress);
				}
				if (step == 0) {
					finished = true;
					break;
				}
			}
		} catch (Exception e) {
			Log.e(MLOpengl.TAG, "render failed", e);
			// A JNIException passes on its own code; any other exception is reported as -1.
			listener.onError(e instanceof JNIException ? ((JNIException) e).code : -1, e.getMessage());
			return;
		} finally {
			MLOpengl.mlfinalize();
		}
		// onDone fires only after step returned 0 and no cancel arrived, even a cancel made after
		// the loop ended.
		if (finished && !cancelled) {
			listener.onDone(renderInfo.output_path, null);
		}
	}
}
