/*
 * Base screen that produces one processed image, shows it, and lets the user save or share it. On
 * a fresh start it takes one of two paths. Without an http imageUrl, it runs server rendering on a
 * background thread: serverRender resolves the render URL, then runs the subclass's uploadTask.
 * With an http imageUrl, it downloads the file through DownloadTask. Both paths end in onDone,
 * while failures end in showRetry through the error runnables. Subclasses supply the views, ads,
 * app name, render URL and upload work.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.settings.SettingsFragment;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;
import com.obvotra.components.views.TouchImageView;

import java.io.File;

@SuppressLint("NewApi")
public abstract class ImageProcessActivity extends BaseActivity {

	//activity flow
	protected boolean uploading = false, saved = false, done = false, savedTemp;

	/**
	 * savePath and fileName locate the gallery copy; cachePath and cacheFileName locate the cache
	 * copy. The saved and savedTemp flags tell getImagePath which one to use, and these values
	 * survive recreation through the instance-state bundle.
	 */
	protected String savePath = "", fileName, appName = "", imageUrl, cachePath,
			cacheFileName, extraLabel = "", fileSuffix = "";

	/**
	 * Non-null only once a finished download or a restore has a file. The download and done
	 * handlers treat null as nothing to show.
	 */
	protected File imageFile;

	/**
	 * renderUrl is filled in by ServerRenderRunnable before uploadTask runs.
	 */
	public String effectId, renderUrl;

	//ad
	protected String adUnitId = "", interstitialAdId = "";

	//timeouts
	protected int connectTimeout = 70000, readTimeout = 120000;

	/**
	 * True when the intent hands over a ready cache file. Such a run does no download or server
	 * work, and only then can save and share use PNG.
	 */
	public boolean localCreation = false;

	/**
	 * Set from elapsedRealtime when fresh processing starts. DoneRunnable subtracts it to time the
	 * run.
	 */
	protected long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.done);

		// getAppName throws unless setAppName was already called, so the name must be set before
		// super.onCreate reaches this line.
		savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getAppName();

		AppUtils.setupActionBar(this, getString(StringIds.processing), 0);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		bindRetryButtons();

		getSupportActionBar().setTitle(getString(StringIds.processing));
		startProcessing();

		if (!isLoaded()) {
			prepareAds();
			if (AppUtils.isManufacturer()) {
				AdHelper.registerAmazonApp(this, adUnitId);
			}
			startLoading();
		}

		// Intent extras are read before restoreState, so an effid from saved instance state
		// overrides the intent's value.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			effectId = bundle.getString("effid");
			localCreation = bundle.getBoolean("localcreation", false);
		}

		AppUtils.logDebug("Go", "Effid "+effectId);

		restoreState(savedInstanceState);

		// A local creation points straight at an existing cache file, so the branch below skips
		// processing and shows it.
		if (localCreation) {
			savedTemp = true;
			cacheFileName = bundle.getString("cachefileName");
			cachePath = bundle.getString("cachepath");
			AppUtils.logDebug("Go", "Load local "+cachePath+"/"+cacheFileName);
		}

		// Neither copy exists yet, so processing starts fresh. A null or non-http imageUrl means
		// server rendering; otherwise the URL is downloaded.
		if (!saved && !savedTemp) {
			startTime = SystemClock.elapsedRealtime();
			if (imageUrl==null || !imageUrl.startsWith("http")) {
				AppUtils.logDebug("Go", "Processing in server");

				getSupportActionBar().setTitle(getString(StringIds.processing));
				startProcessing();

				// uploadTask must be assigned before this point, or onCreate throws
				// IllegalStateException.
				if (uploadTask == null) {
					AppUtils.logError("Go", "ERROR uploadPhoto not implemented");
					throw new IllegalStateException();
				} else {
					uploading = false;
					// The thread is kept in a field so that onDestroy can interrupt it.
					serverThread = new Thread(null, serverRender, "selectServerThread");
					serverThread.start();
				}
			}
			else {
				AppUtils.logDebug("Go", "Downloading image "+imageUrl);
				runOnUiThread(new DownloadStartRunnable(this));
			}
		} else { //restore image file when it is saved
			// An image already exists, so its file is rebuilt from getImagePath and shown through
			// onDone without new processing.
			imageFile = new File(getImagePath());
			onDone.run();
			AppUtils.logDebug("Go", "Loading image "+imageFile);
		}
	}

	/**
	 * Reads back the keys written by onSaveInstanceState, then lets the subclass restore its
	 * extras. A null bundle (first launch) leaves the fields as they were initialised.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			imageUrl = savedInstanceState.getString("image_url");
			saved = savedInstanceState.getBoolean("saved", false);
			fileName = savedInstanceState.getString("fileName");
			savePath = savedInstanceState.getString("path");
			savedTemp = savedInstanceState.getBoolean("saved_temp", false);
			cacheFileName = savedInstanceState.getString("cachefileName");
			cachePath = savedInstanceState.getString("cachepath");
			effectId = savedInstanceState.getString("effid");
			restoreExtraState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppUtils.logDebug("onSaveInstanceState", "ENTRO");
		outState.putString("image_url", imageUrl);
		outState.putBoolean("saved", saved);
		outState.putString("fileName", fileName);
		outState.putString("path", savePath);
		outState.putBoolean("saved_temp", savedTemp);
		outState.putString("cachefileName", cacheFileName);
		outState.putString("cachepath", cachePath);
		outState.putString("effid", effectId);
		saveExtraState(outState);
		super.onSaveInstanceState(outState);
	}

	protected abstract void restoreExtraState(Bundle savedInstanceState);

	protected abstract void saveExtraState(Bundle outState);

	public void setAppName (String name) {
		this.appName = name;
	}

	/**
	 * Throws IllegalStateException while the name is still empty. Saving and downloading call this
	 * method too.
	 */
	public String getAppName() {
		if (appName.equals(""))
			throw new IllegalStateException("AppName not established!");

		return appName;
	}

	private void bindRetryButtons() {
		getRetryButton().setOnClickListener(new RetryClickListener(this));

		getCloseButton().setOnClickListener(new FinishClickListener(this));
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		//reload the ad once the new layout is in place
		findViewById(ComponentViewIds.ad_done).postDelayed(new ConfigChangeRunnable(this), 250);

		// If a cached image is on screen, the image view is reset for the new configuration.
		if (savedTemp) {
			getImageView().reset();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the server-render thread started in onCreate. A failure in resetState is only
		// logged, so file cleanup still runs.
		if (serverThread!=null)
			serverThread.interrupt();

		try {
			resetState();
		} catch (Throwable t) {
			AppUtils.logException(t);
		}

		try {
			// The cache file is only marked for deletion at process exit, not removed now.
			// savedTemp is then cleared.
			if (savedTemp) {
				File f = new File(cachePath, cacheFileName);
				if (f!=null)
					f.deleteOnExit();
				savedTemp = false;
			}
		} catch (NullPointerException e) {
			AppUtils.logError("go", "Null pointer in delete savedtemp ??");
			AppUtils.logException(e);
		}
	}

	/**
	 * Uses the cache copy when only savedTemp is set and the gallery copy when saved is set.
	 * Otherwise it shows a toast and returns null.
	 */
	public String getImagePath() {
		if ((!saved) && savedTemp)
			return cachePath + "/" + cacheFileName;
		else if (saved)
			return savePath + "/" + fileName;
		else {
			Toast.makeText(this, "ERROR: NOT SAVED IMAGE", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	/**
	 * Runs only after the image is displayed. It copies the cache file into savePath under a
	 * unique name. saved takes copyToGallery's result, so a failed copy can be tried again.
	 */
	public void saveImage() {
		if (done) {

			// An interstitial ad is shown on every save while isLoaded reports false.
			if (!isLoaded())
				AdHelper.showInterstitialAd(this, interstitialAdId, AdHelper.createInterstitialListener());

			if (!saved) {
				GoogleAnalyticsHelper.sendEvent("image", "save", effectId);

				// PNG needs both the PNG setting and a local creation. For example, the PNG
				// setting with a downloaded image still gives jpg.
				String ext = SettingsFragment.getImageFormat(this).equals("PNG") && localCreation ? "png" : "jpg";

				fileName = MediaSaver.getUniqueFileName(this, savePath, getAppName(), ext);

				saved = MediaSaver.copyToGallery(this, cachePath, cacheFileName, savePath, fileName, true);

				AppUtils.logInfo("save", "saved! "+getImagePath());
			} else {
				Toast.makeText(this, getString(StringIds.already_saved), Toast.LENGTH_SHORT).show();
			}
		}
	}


	public void shareImage() {

		if (done) {
			if (savedTemp || saved) {
				GoogleAnalyticsHelper.sendEvent("image", "share", effectId);
				Uri mUri = Uri.parse("file://" + getImagePath());

				Intent mShare = new Intent(android.content.Intent.ACTION_SEND);

				if (SettingsFragment.getImageFormat(this).equals("PNG") && localCreation)
					mShare.setType("image/png");
				else
					mShare.setType("image/jpeg");

				mShare.putExtra(Intent.EXTRA_STREAM, mUri);

				this.startActivity(Intent.createChooser(mShare, getString(StringIds.share)));

			} else {
				AppUtils.logError("save", "ERROR SHARE in saving "+getImagePath());
				Toast.makeText(this, "ERROR SHARE in saving "+getImagePath(), Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeAds();
	}

	public abstract String getRenderUrl();


	/**
	 * Server-render work, run on serverThread by ServerRenderRunnable once renderUrl is set.
	 */
	protected Runnable uploadTask;
	private Thread serverThread;

	public abstract TextView getRetryButton();

	public abstract TextView getCloseButton();

	public abstract ProgressBar getProgressBar();

	public abstract TouchImageView getImageView();

	public abstract boolean isLoaded();

	public abstract void startLoading();

	public abstract void resetState();

	protected abstract void startProcessing();

	protected abstract void finishProcessing();

	protected abstract void onImageDisplayed();

	/**
	 * Each handler below captures this activity at construction. The error handlers end in
	 * showRetry on the UI thread.
	 */
	Runnable renderFailed = new RenderFailRunnable(this);

	Runnable serverRender = new ServerRenderRunnable(this);

	public abstract void prepareAds();

	public abstract void pauseAds();

	public abstract void resumeAds();

	protected Runnable showRetry = new ShowRetryRunnable(this);

	protected Runnable imageNotFound = new ImageNotFoundRunnable(this);

	protected Runnable genericError = new GenericErrorRunnable(this);

	protected Runnable timeoutError = new TimeoutRunnable(this);

	protected Runnable noInternetError = new NoInternetRunnable(this);

	protected Runnable onDone = new DoneRunnable(this);

}
