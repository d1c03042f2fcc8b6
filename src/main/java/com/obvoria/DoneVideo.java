package com.obvoria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.activities.DoneVideoBaseActivity;
import com.obvotra.components.activities.ProcessState;
import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.featured.SendToFeatured;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.SendOrderToPrint;

import java.io.File;
import java.util.List;

/**
 * The video of a composition: made by the server (DoneVideoUploadTask) or, for local creations,
 * on the device; then played, saved to Movies/<app> and shared. Extras from Options: chosenPhoto,
 * effid, width, height, localcreation; from a notification: url and prefix of a finished video.
 */
public class DoneVideo extends DoneVideoBaseActivity {

	/** The composed picture sent to the server or rendered. */
	String imagePath;
	/** Where the chosen online audio is fetched for a local render. */
	String audioDownloadPath;
	/**
	 * Read in prepareProcess; until then getFormat reads OptionsStore directly.
	 */
	OptionsStore videoSettings;

	private String effectId, width, height;
	/**
	 * Set when the video plays; gates the save and share items and resuming.
	 */
	private boolean prepared = false;
	/**
	 * Interrupted by releaseResources if still alive.
	 */
	private Thread audioThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The app name must be known before super.onCreate builds the save paths.
		setAppName(AppUtils.getAppDisplayName(getPackageName()));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareProcess() {
		videoSettings = OptionsStore.getInstance(this);
		imagePath = getIntent().getStringExtra("chosenPhoto");
		inputPath = imagePath;
		effectId = getIntent().getStringExtra("effid");
		analyticsTag = effectId;
		width = getIntent().getStringExtra("width");
		height = getIntent().getStringExtra("height");
		// A fixed name in the cache, so each download replaces the previous one.
		audioDownloadPath = new File(AppUtils.getCacheDirectory(this), "video_audio.mp3").getAbsolutePath();
		duration = videoSettings.audioClipLength;
		backgroundColor = videoSettings.backgroundColor;
		animation = videoSettings.transitionIndex;
		audioStart = videoSettings.audioStart;
		// Only the exact text "yes" doubles the render scale; anything else keeps 1.
		scale = "yes".equals(videoSettings.alwaysHd) ? 2 : 1;

		// The Ken Burns rectangles are fractions of the picture: x0, x1, y0, y1 each.
		int w = parseSize(width, 352), h = parseSize(height, 288);
		// Rect takes left, top, right, bottom, so the order is x0, y0, x1, y1.
		inputCoords = toRect(videoSettings.ix0, videoSettings.ix1,
				videoSettings.iy0, videoSettings.iy1, w, h);
		outputCoords = toRect(videoSettings.fx0, videoSettings.fx1,
				videoSettings.fy0, videoSettings.fy1, w, h);
	}

	/**
	 * A null or non-numeric extra gives the fallback, 352 by 288 here.
	 */
	private static int parseSize(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * A null or malformed value gives the fallback; values outside 0..1 pass through unchanged.
	 */
	private static float parseFraction(String value, float fallback) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Missing fractions give the whole picture: 0,0 to w,h.
	 */
	private static Rect toRect(String x0, String x1, String y0, String y1, int w, int h) {
		// Example: x0 "0.1" and x1 "0.9" on width 352 give left 35 and right 317.
		return new Rect(Math.round(parseFraction(x0, 0) * w), Math.round(parseFraction(y0, 0) * h),
				Math.round(parseFraction(x1, 1) * w), Math.round(parseFraction(y1, 1) * h));
	}

	/**
	 * The video parameters of the server job; the picture is added by the caller.
	 */
	void addParams(List<MultipartField> params, boolean notifyWhenDone) {
		AppUtils.addInfoParams(this, params);
		params.add(new MultipartField("video[effid]", effectId));
		// Width and height are sent as the raw extras, not the parsed fallbacks.
		params.add(new MultipartField("video[width]", width));
		params.add(new MultipartField("video[height]", height));
		params.add(new MultipartField("video[duration]", Integer.toString(duration)));
		params.add(new MultipartField("video[animation]", Integer.toString(animation)));
		params.add(new MultipartField("video[format]", getFormat()));
		params.add(new MultipartField("video[hd]", videoSettings.alwaysHd));
		// Keeps the low 24 bits as six hex digits, dropping alpha: 0xFF336699 gives "336699".
		params.add(new MultipartField("video[background]", String.format("%06x", backgroundColor & 0xFFFFFF)));
		if (!videoSettings.audioPath.equals("")) {
			params.add(new MultipartField("video[audio]", videoSettings.audioPath));
			// The cast drops any fraction, so 12.7 is sent as 12.
			params.add(new MultipartField("video[audio_start]", Integer.toString((int) videoSettings.audioStart)));
		}
		params.add(new MultipartField("video[ix0]", videoSettings.ix0));
		params.add(new MultipartField("video[ix1]", videoSettings.ix1));
		params.add(new MultipartField("video[iy0]", videoSettings.iy0));
		params.add(new MultipartField("video[iy1]", videoSettings.iy1));
		params.add(new MultipartField("video[fx0]", videoSettings.fx0));
		params.add(new MultipartField("video[fx1]", videoSettings.fx1));
		params.add(new MultipartField("video[fy0]", videoSettings.fy0));
		params.add(new MultipartField("video[fy1]", videoSettings.fy1));
		params.add(new MultipartField("video[notify]", notifyWhenDone ? "yes" : "no"));
	}

	@Override
	protected boolean startProcessing(Activity activity, String videoUrl, String uploadUrl) {
		// The job is handed to ProgressBackgroundThread rather than held in a field here.
		ProgressBackgroundThread.setInstance(new DoneVideoUploadTask(this, activity, videoUrl, uploadUrl));
		return true;
	}

	/**
	 * Audio of a local render: none, a file of the device, or the chosen online audio fetched
	 * into audioDownloadPath by AudioDownloadRunnable, which then sets progressState.
	 */
	@Override
	protected void prepareAudio() {
		// Progress is set first, so no state from an earlier run is left.
		progressState = ProcessState.Progress;
		audioPath = null;
		String audio = videoSettings.audioPath;
		if (audio == null || audio.equals("")) {
			progressState = ProcessState.Successfull;
		} else if (videoSettings.audioSource == 2 || new File(audio).exists()) {
			audioPath = audio;
			progressState = ProcessState.Successfull;
		} else {
			// The render reads the download target; the state stays Progress until the runnable
			// ends.
			audioPath = audioDownloadPath;
			// The audio name plus ".mp3" is appended to the CDN preview path.
			audioThread = new Thread(new AudioDownloadRunnable(this,
					ServerConfig.getCdnUrl(this) + "/cdn/images/pa_audio_previews/" + audio + ".mp3"));
			audioThread.start();
		}
	}

	/**
	 * The running thread's job is over (its video was shown: FINISH replays as onCancel), so a
	 * screen opened for a new picture starts its own job.
	 */
	@Override
	public void onCancel() {
		if (imagePath != null && ProgressBackgroundThread.isFinished()) onCreateProcess();
	}

	/** The server root of an uploaded video, the part before "/tmp/". */
	@Override
	protected String getRemoteUrl(String url) {
		int i = url.indexOf("/tmp/");
		// A match at index 0 or none gives null; "a/b/tmp/c.mp4" gives "a/b".
		return i > 0 ? url.substring(0, i) : null;
	}

	@Override
	public String getFormat() {
		// Callable before prepareProcess has stored the settings.
		return videoSettings != null ? videoSettings.outputFormat : OptionsStore.getInstance(this).outputFormat;
	}

	/** The job name, e.g. "1_abc" for ".../tmp/1_abc.mp4?cachebreaker=...". */
	@Override
	protected String getOutputName() {
		if (uploadedUrl == null) return "";
		String name = uploadedUrl.substring(uploadedUrl.lastIndexOf('/') + 1);
		// Cut at the first dot: "1_abc.mp4" gives "1_abc"; a leading dot keeps the whole name.
		int dot = name.indexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	@Override
	public TextView getPrimaryButton() {
		return (TextView) findViewById(ComponentViewIds.retry);
	}

	@Override
	public TextView getSecondaryButton() {
		return (TextView) findViewById(ComponentViewIds.cancel);
	}

	@Override
	public ProgressBar getProgressBar() {
		return (ProgressBar) findViewById(ComponentViewIds.progressbar_video);
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	/** Shows the processing state again; the running job reports its progress anew. */
	@Override
	public void reinitialize() {
		getSupportActionBar().setTitle(R.string.processing);
		setupViews();
	}

	@Override
	public void releaseResources() {
		// Stops a pending audio download when the screen is released.
		if (audioThread != null && audioThread.isAlive()) audioThread.interrupt();
		progressBar = null;
	}

	/** Processing look: buttons hidden, progress from 0, curtains over the video. */
	@Override
	protected void setupViews() {
		getPrimaryButton().setVisibility(View.GONE);
		getSecondaryButton().setVisibility(View.GONE);
		// Progress is shown as a percentage, 0 to 100.
		getProgressBar().setMax(100);
		getProgressBar().setProgress(0);
		getProgressBar().setVisibility(View.VISIBLE);
		findViewById(ComponentViewIds.wait_frame).setVisibility(View.GONE);
		findViewById(ComponentViewIds.video_curtain).setVisibility(View.VISIBLE);
		findViewById(ComponentViewIds.video_curtain2).setVisibility(View.VISIBLE);
	}

	/** Ends the processing look: progress and curtains hidden. */
	@Override
	protected void resetUi() {
		getProgressBar().setVisibility(View.GONE);
		findViewById(ComponentViewIds.video_curtain).setVisibility(View.GONE);
		findViewById(ComponentViewIds.video_curtain2).setVisibility(View.GONE);
	}

	/** The video plays: saving and sharing are offered. */
	@Override
	protected void onProcessCleanup() {
		// Only ever set to true; nothing shown here clears it.
		prepared = true;
		supportInvalidateOptionsMenu();
	}

	@Override
	public String getScreenSize() {
		return AppUtils.isTablet(this) ? "large" : "normal";
	}

	@Override
	public void pauseProcess() {
		if (videoView != null && videoView.isPlaying()) videoView.pause();
	}

	@Override
	public void resumeProcess() {
		// Resumes only after the first play, so a video still processing is not started.
		if (prepared && videoView != null) videoView.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.save).setVisible(prepared);
		menu.findItem(R.id.menu_share).setVisible(prepared);
		// Only a video the server made has an address for the featured and print order pages.
		menu.findItem(R.id.share_to_featured).setVisible(prepared && !localCreation);
		menu.findItem(R.id.order).setVisible(prepared && !localCreation);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Home behaves like the back key here, unlike DoneImage, which finishes.
			onBackPressed();
		} else if (id == R.id.save) {
			findViewById(ComponentViewIds.wait_frame).setVisibility(View.VISIBLE);
			// Saving runs off the UI thread; wait_frame is shown before it starts.
			new Thread(saveVideoRunnable).start();
		} else if (id == R.id.menu_share) {
			new Thread(shareVideoRunnable).start();
		} else if (id == R.id.share_to_featured || id == R.id.order) {
			// Sends the server address with upload false, since the server already holds the
			// video.
			startActivity(new Intent(this, id == R.id.order ? SendOrderToPrint.class : SendToFeatured.class)
					.putExtra("selected_work", uploadedUrl).putExtra("effid", effectId).putExtra("upload", false));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
