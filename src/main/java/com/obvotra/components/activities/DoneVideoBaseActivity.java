/*
 * Drives a screen that turns a chosen picture into a video, either remotely through the shared
 * ProgressBackgroundThread or, when localCreation is set, on the device by rendering frames with
 * OpenglView and then adding audio with an ffmpeg command line. onCreate builds the views and may
 * call prepareProcess and reinitialize. It then either jumps straight to onDone with a result
 * named in the intent extras, attaches to an existing background thread, or calls onCreateProcess,
 * which posts ProcessRunnable. The ProgressBackgroundInterface callbacks hand their work to the UI
 * thread as small Runnable objects that read and change this activity's fields. Subclasses supply
 * the buttons, views, preparation, processing start and cleanup through the abstract methods.
 */
package com.obvotra.components.activities;

import android.view.Gravity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.ffmpeg.CmdLine;

import io.zentevan.opengl.AnimationInfo;
import io.zentevan.opengl.OpenglView;
import io.zentevan.opengl.ProgressBackgroundInterface;
import io.zentevan.opengl.RenderInfo;

import java.io.File;

@SuppressLint("NewApi")
public abstract class DoneVideoBaseActivity extends BaseActivity implements ProgressBackgroundInterface {

    public String inputPath;

    protected String picturesDir = "";

    protected String appName = "";
    protected String packageLabel = "";

    public String audioPath;
    public String analyticsTag;

    protected String unusedText = "";

	protected String amazonAppKey = "";

	protected String shareText = "";
	
	public ProgressBar progressBar = null;

    /**
     * Static, so every instance shares it; in local mode ProcessRunnable polls it while it equals
     * Progress, and only Successfull lets rendering start.
     */
    public static ProcessState progressState = ProcessState.Progress;

    /** Whether a temporary file was saved. */
	protected boolean tempFileSaved;
	
	/** The name of the temporary file. */
	protected String tempFileName;
	
	/** The temporary directory. */
	protected String tempDir;
	
	/** The saved video's file name. */
	protected String mediaFileName;
	
	/**
	 * Selects local rendering or the shared background thread in onCreate, onResume,
	 * onBackPressed, onDestroy, ProcessRunnable and ShowErrorRunnable.
	 */
	public boolean localCreation;

    /**
     * Both rectangles must be set before startRendering, which reads their edges for logging and
     * builds the AnimationInfo from them.
     */
    protected Rect inputCoords = null;
    protected Rect outputCoords = null;

    protected int animation = 0;
    protected int duration;
    protected int backgroundColor;

    /**
     * Multiplies the 352 by 288 render size; with scale 2 the render is 704 by 576.
     */
    protected int scale = 1;

    /**
     * Set only in startRendering; onDone checks it for null, so a local run that never reached
     * rendering keeps the output path it was given.
     */
    private String outputVideoPath;
    private String outputFinalPath;

    private String photoPpmPath;
    /**
     * Passed to ffmpeg as -ss before the audio input, so the audio is read starting at this offset
     * in seconds.
     */
    protected double audioStart;

    /**
     * Set true in onCreate and flipped by each setupLayout call.
     */
    protected boolean isFullscreen;

    protected OpenglView glView;

    protected VideoView videoView;

    /**
     * Set by onUploaded; when it is non-null, ProcessRunnable passes it and getRemoteUrl of it to
     * startProcessing.
     */
    protected String uploadedUrl = null;
    protected boolean videoReady = false;
    protected boolean processing = false;

    /** The media controller. */
    private MediaController mediaController;

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		AppUtils.logDebug("DoneVideoActivity","onCreate");

        // The layout must be in place before the findViewById calls below and before initVideoView
        // looks up the VideoView in it.
        setContentView(LayoutResources.done_video);

		View adLayout = findViewById(ComponentViewIds.ad);
		adLayout.setVisibility(View.VISIBLE);

        AppUtils.setupActionBar(this, getString(StringIds.processing), 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getAppName throws IllegalStateException while appName is empty, so a subclass must call
        // setAppName before calling super.onCreate.
        picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + this.getAppName();

        // initVideoView runs first so videoView is set for the steps that follow;
        // setClickListeners calls getPrimaryButton and getSecondaryButton, so those views must
        // exist after setupViews.
        initVideoView();
        setupViews();
        setClickListeners();
        
        isFullscreen = true;
        
        // Preparation runs only when the subclass reports that it is not prepared, and the Amazon
        // registration happens only on that path when AppUtils.isManufacturer returns true.
        if (!isPrepared()) {
        	prepareProcess();
        	
        	if (AppUtils.isManufacturer())
        		AdHelper.registerAmazonApp(this, amazonAppKey);
        	
        	this.reinitialize();
        }

        Bundle b = getIntent().getExtras();
        if (b!=null) {
            // Local creation is honoured only when AppConfig.debugLocalVideo is also set.
            localCreation = b.getBoolean("localcreation", false) && AppConfig.debugLocalVideo;

            String rootUrl = b.getString("url");
            String prefix = b.getString("prefix");

            // Both extras present and non-empty mean the result already exists: root R and prefix
            // p with format MP4 give R/tmp/p.mp4, and any other format gives R/tmp/p.3gp. The
            // early return skips startTime and process start.
            if (rootUrl != null && prefix != null && !rootUrl.equals("") && !prefix.equals("")) {
                String format = this.getFormat().equals("MP4") ? "mp4" : "3gp";
                this.onDone(rootUrl + "/tmp/" + prefix + "." + format, rootUrl);
                return;
            }
        }

        startTime = SystemClock.elapsedRealtime();

        // In remote mode an existing thread takes this activity and reports its status, and the
        // screen closes if setActivity refuses it; with no thread, or in local mode, a new process
        // starts.
        if (!localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null) {
                if (thread.setActivity(this)) {
                    thread.checkStatus();
                } else {
                    finish();
                }
            } else {
                onCreateProcess();
            }
        } else {
            onCreateProcess();
        }
    }
    
    /**
     * This method is called to start rendering
     */
    public void startRendering()
    {
    	// Clears the shared thread status before a local render begins.
    	ProgressBackgroundThread.status = ProgressStatus.NULL;

        // paths
        outputVideoPath = this.getApplication().getExternalCacheDir()+ "/out_without_sound.mp4";
        outputFinalPath = this.getApplication().getExternalCacheDir()+ "/out.mp4";
        photoPpmPath = this.getApplication().getExternalCacheDir()+ "/chosenPhoto.ppm";


        // copy the chosen image to the app
        int[] image_size = AppUtils.savePpm(getBaseContext(), inputPath, photoPpmPath);
        
		// savePpm returns null on failure, and the error screen is shown at once; otherwise its
		// first two entries are passed to add_image below.
		if (null == image_size) {
	        errorRunnable.run();
	        return;
		}
		
        AppUtils.logDebug("DoneVideoActivity","VideoSize: width: " + 352 * scale
                + ", height: " + 288 * scale);		

        AppUtils.logDebug("DoneVideoActivity","COORDS: ix0: " + inputCoords.left
                + ", ix1: " + inputCoords.right + ", iy0: " + inputCoords.top
                + ", iy1: " + inputCoords.bottom);

        AppUtils.logDebug("DoneVideoActivity","COORDS: fx0: " + outputCoords.left
                + ", fx1: " + outputCoords.right + ", fy0: " + outputCoords.top
                + ", fy1: " + outputCoords.bottom);

        AppUtils.logDebug("DoneVideoActivity","Duration: " + duration);
        AppUtils.logDebug("DoneVideoActivity","Animation: " + animation);
        AppUtils.logDebug("DoneVideoActivity","Background Color: " + Integer.toHexString(backgroundColor));
        AppUtils.logDebug("DoneVideoActivity","Background Color: " + backgroundColor);

        AppUtils.logDebug("DoneVideoActivity","Audio_path: " + audioPath);
        AppUtils.logDebug("DoneVideoActivity","ppm: " + photoPpmPath);
        AppUtils.logDebug("DoneVideoActivity","video_output: " + outputVideoPath);
        AppUtils.logDebug("DoneVideoActivity","video_output_final: " + outputFinalPath);

        renderView = glView;

        
        AnimationInfo anim = new AnimationInfo(inputCoords, outputCoords);
        anim.changeAnimator(AnimationInfo.SINGLE_TEXTURE_ANIMATOR, animation);

        // The first argument is duration times 25, so a duration of 10 gives 250; the render size
        // is 352*scale by 288*scale.
        RenderInfo info = new RenderInfo(duration * 25, 352*scale, 288*scale, outputVideoPath);
        
        int dw = AppUtils.getDisplayWidth(getWindowManager().getDefaultDisplay());
        int dh = AppUtils.getDisplayHeight(getWindowManager().getDefaultDisplay());

        AppUtils.logDebug("DoneVideoActivity","Video "+352*scale+"x"+288*scale+" dw "+dw+" dh "+dh);

        // The framebuffer is disabled only when the display is strictly larger than the render in
        // both directions. For example, a 1080 by 1920 display at scale 1 disables it, but at
        // scale 4 (1408 by 1152) it is enabled because 1080 is not above 1408.
        if (dw > 352*scale && dh > 288*scale) {
            info.withFramebuffer(false);
            AppUtils.logDebug("DoneVideoActivity","Framebuffer disabled");
        } else {
            info.withFramebuffer(true);
            AppUtils.logDebug("DoneVideoActivity","Framebuffer enabled");
        }

        info.add_image(photoPpmPath, image_size[0], image_size[1]);
        // Keeps only the low 24 bits and drops the alpha byte, so 0xFF336699 becomes 0x336699.
        info.setBackground(backgroundColor & 0x00FFFFFF);

    	info.setIntroOuttroFrames(37, 50);

        info.fade_frames = 15;

        // start the OpenGL setup after a short delay
        findViewById(ComponentViewIds.render_container).postDelayed(new OpenGlSetupRunnable(this, info, anim), 250);
    }

    /**
     * Returns whether remote processing started; ProcessRunnable records INITIALIZED or ERROR in
     * the shared status from this result.
     */
    protected abstract boolean startProcessing(Activity activity, String videoUrl, String uploadUrl);

    public abstract TextView getPrimaryButton();
    public abstract TextView getSecondaryButton();
    public abstract ProgressBar getProgressBar();
    public abstract boolean isPrepared();
    public abstract void reinitialize();
    public abstract void releaseResources();
    protected abstract void setupViews();
    protected abstract String getRemoteUrl(String baseDirectory);

    protected abstract void prepareAudio();

    protected abstract void resetUi();


    protected abstract void onProcessCleanup();

    public abstract void prepareProcess();

    public abstract String getFormat();

    public void setAppName(String apn) {
        appName = apn;
    }

    /**
     * Throws rather than return an empty name, so a missing setAppName fails at the first use in
     * onCreate.
     */
    public String getAppName() {
        if (appName.equals("")) {
            throw new IllegalStateException("AppName not established!");
        } else {
            return appName;
        }
    }

    protected abstract String getOutputName();

    private void setClickListeners() {
        getPrimaryButton().setOnClickListener(new ProcessClickListener(this));
        getSecondaryButton().setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // wait for layout fix to end
        // The 250 ms delay lets the new layout settle before the views are rebuilt.
        findViewById(ComponentViewIds.ad).postDelayed(new VideoRelayoutRunnable(this), 250);
    }

    @Override
    public void onBackPressed() {
        AppUtils.logDebug("DoneVideoActivity","onBackPressed");

        // Only the thread's link to this activity is cleared; the thread instance is left in place
        // for a later screen to attach to.
        if (!localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null) {
                if (thread.getActivity() != null) {
                    thread.setActivity(null);
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        AppUtils.logDebug("DoneVideoActivity","onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
    	AppUtils.logDebug("DoneVideoActivity","onDestroy");

        // Subclass cleanup runs first, and any Throwable from it is logged so the rest of the
        // teardown still happens.
        try {
            releaseResources();
        } catch (Throwable e) {
            AppUtils.logException(e);
        }

        // Playback is paused and stopped before the reference is dropped.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView = null;
        }

        try {

            // deleteOnExit only schedules removal for when the virtual machine exits, so the file
            // remains until then; clearing the flag keeps this from running again.
            if (tempFileSaved) {
                if (tempFileName!=null)
                    (new File(tempDir,tempFileName)).deleteOnExit();
                tempFileSaved = false;
            }

        } catch (NullPointerException e) {
            AppUtils.logError("go", "Null pointer in delete savedtemp");
            AppUtils.logException(e);
        }

        // In remote mode the shared thread just loses its activity; in local mode the OpenGL view
        // is cancelled and removed from its container.
        if (!localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null) {
                if (thread.getActivity() != null) {
                    thread.setActivity(null);
                }
            }
        } else {
            removeGlView();
        }

        AppUtils.logDebug("DoneVideoActivity","onDestroySuper");
        super.onDestroy();
    }

    /**
     * Remove reference to video overlay and destroy it.
     */
    protected void removeGlView() {
        // Does nothing once glView is null, so when onDestroy and RemoveRenderViewRunnable both
        // call it, only the first call acts.
        if (glView != null) {
            glView.cancel();
            renderView = glView;
            FrameLayout vc = (FrameLayout) findViewById(ComponentViewIds.render_container);
            vc.removeView(renderView);
            glView = null;
            AppUtils.logDebug("DoneVideoActivity","Remove openglview");
        }
    }


    /**
     * Setup the layout depending on the fullscreen parameter
     *
     */
    protected void setupLayout(View videoFrame, boolean fullscreen) {
    	
    	FrameLayout.LayoutParams params;
    	// The argument describes the current state and is toggled: true shrinks the video to a
    	// fixed centred box and sets isFullscreen false, while false fills the parent and sets it
    	// true. The box is 1056 by 864 on a screen reported as large, otherwise 528 by 432.
    	if (fullscreen) {
    		
    		if (getScreenSize().equals("large")) {
    			params = new FrameLayout.LayoutParams(352*3, 288*3);
    		} else {
    			params = new FrameLayout.LayoutParams(352*3/2, 288*3/2);
    		}
    		params.gravity = Gravity.CENTER;

            if (videoFrame != null) {
                videoFrame.setBackgroundResource(DrawableIds.drawer_menu_thumbs);
            }
    		
    		isFullscreen = false;
    		
    	} else {
    		
    		params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
    				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            if (videoFrame != null) {
                videoFrame.setBackgroundResource(DrawableIds.drawer_menu_thumbs);
            }
    		
    		isFullscreen = true;
    	}
    	
    	videoView.setLayoutParams(params);
    }


    final void initVideoView() {
        // The VideoView lookup and its MediaController are set up once; later calls keep the
        // existing ones.
        if(videoView == null) {
            videoView = (VideoView) findViewById(ComponentViewIds.test_video_view);
            mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
        }
    }

    @Override
    public void onError(int error, String errorMessage) {
        // Callbacks may arrive off the UI thread, so each one hands its work to runOnUiThread as a
        // Runnable.
        runOnUiThread(new ReportErrorRunnable(this, errorMessage));
    }

    @Override
    public void onCreateProcess() {
        AppUtils.logDebug("DoneVideoActivity", "onCreateProcess");
        runOnUiThread(new ProcessRunnable(this));
    }

    @Override
    public void onStartProcess() {
        AppUtils.logDebug("DoneVideoActivity", "onStartProcess");
        // Measured only with verbose logging; onDone subtracts it from the calling thread's
        // running time and resets it to zero.
        if (AppConfig.verboseLogging)
            threadStartTime = SystemClock.currentThreadTimeMillis();
        runOnUiThread(new StartPlaybackRunnable(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUploaded(String videoUrl, int progress) {
        // Stores the URL for ProcessRunnable and reports the progress as not converting.
        uploadedUrl = videoUrl;
        onProgress(false, progress);
    }

    @Override
    public void onDone(String outputPath, String rootUrl) {
        if (AppConfig.verboseLogging) {
            AppUtils.logDebug("DoneVideoActivity", "Time duration: " + (SystemClock.currentThreadTimeMillis()-threadStartTime));
            threadStartTime = 0;
        }

        // Only a local run that reached startRendering changes outputPath. With audio, ffmpeg
        // copies the video stream, encodes the audio as AAC from audioStart, fades it in over 2
        // seconds and out over the last 2, and cuts at duration; without audio the silent render
        // is used.
        if (localCreation && outputVideoPath != null) {
            if (audioPath != null && !audioPath.equals("")) {

                AppUtils.logDebug("DoneVideoActivity", "Trimming: success");
                AppUtils.logDebug("DoneVideoActivity", "audio_start2: " + audioStart);

                // For a duration of 10 the fade out starts at 8 and lasts 2 seconds, ending at the
                // -t cut.
                int fadeOutStart = duration - 2;

                String[] command = {
                        "-y",
                        "-i", outputVideoPath,
                        "-ss", Double.toString(audioStart),
                        "-i", audioPath,
                        "-filter_complex", "afade=t=in:st=0:d=2,afade=t=out:st=" + (fadeOutStart) + ":d=2",
                        "-c:v", "copy",
                        "-c:a", "aac",
                        "-t", Integer.toString(duration),
                        "-strict",
                        "experimental",
                        outputFinalPath
                };

                // On failure outputPath keeps the value passed in and PendingRunnableRunner is
                // posted; VideoReadyRunnable below runs in both cases.
                if (CmdLine.getInstance().execute(command)) {
                    AppUtils.logDebug("DoneVideoActivity", "Trimming: success");
                    outputPath = outputFinalPath;
                } else {
                    AppUtils.logDebug("DoneVideoActivity", "Trimming: failure");
                    runOnUiThread(new PendingRunnableRunner(this));
                }
            } else {
                outputPath = outputVideoPath;
            }
        }

        runOnUiThread(new VideoReadyRunnable(this, outputPath, null));
    }

    @Override
    public void onProgress(boolean converting, int progress) {
        runOnUiThread(new ProgressRunnable(this, progress));
    }



    /**
     * Set from elapsedRealtime in onCreate unless the result came from the intent extras.
     */
    long startTime;


    /** Thread time when processing started. */
    private float threadStartTime;

    @Override
    protected void onPause() {
        AppUtils.logDebug("DoneVideoActivity","onPause");

        super.onPause();
        
        pauseProcess();
    }

    @Override
    public void onResume() {

        // resumeProcess runs before super.onResume, and in remote mode the shared thread is
        // pointed back at this activity so its callbacks reach the visible screen.
        this.resumeProcess();

        if (!localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null) {
                thread.setActivity(DoneVideoBaseActivity.this);
            }
        }

        super.onResume();
    }
    
    public abstract String getScreenSize();
    
    public abstract void pauseProcess();

    public abstract void resumeProcess();

    /**
     * Run by startRendering when the image copy fails and by ReportErrorRunnable after each error
     * report.
     */
    Runnable errorRunnable = new ShowErrorRunnable(this);

    protected Runnable errorToastRunnable = new ErrorToastRunnable(this);

    protected Runnable saveVideoRunnable = new VideoDownloader(this);
    protected Runnable shareVideoRunnable = new ShareVideoRunnable(this);
    Runnable videoSavedRunnable = new VideoSavedRunnable(this);
    Runnable shareDoneRunnable = new ShareDoneRunnable(this);

    Object lock = new Object();

    private View renderView;
}
