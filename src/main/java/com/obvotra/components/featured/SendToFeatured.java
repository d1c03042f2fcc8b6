/*
 * Sends a creation to the featured section by opening the server's new-creation page with an
 * ACTION_VIEW intent. The intent supplies the work URL, the effect id and an upload flag. With
 * upload set, a progress dialog is shown and UploadRunnable runs on a named worker thread.
 * uploadImage, run from that worker, posts the image, replaces selectedWork with the URL parsed
 * from the response and posts DismissRunnable to the UI thread. Without upload, onCreate builds
 * the page URL at once, launches the view intent and finishes.
 */
package com.obvotra.components.featured;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.MultipartUploader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.network.UploadResponse;
import com.obvotra.components.notifications.GcmNotifications;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SendToFeatured extends BaseActivity{

	/**
	 * -1 is MATCH_PARENT, so these params fill the parent in both width and height.
	 */
	static final FrameLayout.LayoutParams FILL_PARENT_PARAMS = new FrameLayout.LayoutParams(-1, -1);

	ProgressDialog progressDialog;

	/**
	 * Work URL from the "selected_work" extra; it is never null after readIntentExtras, and
	 * uploadImage overwrites it from the worker thread.
	 */
	String selectedWork;

	private String effectId;

    /**
     * Comes from the "upload" extra and decides between uploading first and opening the creation
     * page directly.
     */
    private boolean upload = false;

    /**
     * Built with this activity during field initialisation, before onCreate runs; the thread
     * started in onCreate executes it.
     */
    Runnable uploadTask = new UploadRunnable(this);

    private String shareUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(LayoutResources.send_to_featured);

        AppUtils.setupActionBar(this, getString(StringIds.users_creations), ComponentViewIds.sendtofeatured_header);

		getSupportActionBar().hide();

		readIntentExtras();

        // readIntentExtras must run before this check because upload, selectedWork and effectId
        // all come from it.
        if (upload) {
            progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(getString(StringIds.please_wait));
            progressDialog.show();

            // The upload runs on a named thread, off the UI thread; the dialog shown above stays
            // up until a result is posted back.
            new Thread(null, uploadTask, "UploadCreationThread").start();
        } else {
            openCreation();
        }
    }

    /**
     * Builds the URL from the current selectedWork, so after an upload it gives the intended page
     * only once selectedWork holds the parsed URL.
     */
    final void openCreation() {
        shareUrl = buildCreationUrl(selectedWork);

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getString(StringIds.loading));

        openInBrowser();
    }

    /**
     * Missing string extras become empty strings, so URL building never appends "null". upload
     * defaults to false.
     */
    private void readIntentExtras() {
        selectedWork = getIntent().getStringExtra("selected_work");
        if (selectedWork == null) {
            selectedWork = "";
        }

        effectId = getIntent().getStringExtra("effid");
        if (effectId == null) {
            effectId = "";
        }

        upload = getIntent().getBooleanExtra("upload", false);
    }

    /**
     * Appends the parameters as given, without URL encoding, in a fixed order: url, app key,
     * language, platform, effid and, only when a non-empty notification id exists,
     * notification_id. For example, work "w" with an empty effect id gives
     * <server>/creations/new?url=w&app=<key>&lang=<code>&platform=android&effid=.
     */
    private String buildCreationUrl(String work) {
		String url = ServerConfig.getServerUrl(this) + "/creations/new";

		String gcmKey = GcmNotifications.getAppInDeviceId(this);

		url += "?url="+work;
		url += "&app="+AppUtils.getAppKey(getPackageName());
		url += "&lang="+AppUtils.getLanguageCode(this);
		url += "&platform=android";
		url += "&effid=" + effectId;
		if ((gcmKey != null) && (!gcmKey.equals(""))) {
			url += "&notification_id="+gcmKey;
		}
		AppUtils.logInfo("URLCREATIONS", url);

		return url;
	}
	
	/**
	 * Runs on the worker thread. If the upload or its response fails, it logs, dismisses the dialog
	 * and closes this screen.
	 */
	final void uploadImage(String upUrl, String imagePath) {

		// The outer catch only logs and neither dismisses the dialog nor finishes. The inner catch
		// handles upload and parse failures.
		try {
			List<MultipartField> data = new ArrayList<MultipartField>();
			MultipartField multipartField = new MultipartField("image", imagePath);
			data.add(multipartField);

			try {
				AppUtils.logDebug("Creations", "Uploading photo");
				// Blocking multipart POST with a single "image" field that holds the local file
				// path.
				UploadResponse response = MultipartUploader.post(upUrl, data);
				AppUtils.logDebug("Creations", "uploaded photo");

				selectedWork = parseUploadedUrl(response);

				AppUtils.logDebug("Creations", "url download "+selectedWork);

				// Success is reported through DismissRunnable on the UI thread, where dialog and
				// activity calls have to run.
				runOnUiThread(new DismissRunnable(this));

			} catch (Exception e) {
				AppUtils.logException(e);
				AppUtils.logDebug("Creations", "Exception in posting");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						finish();
					}
				});
			}
		} catch (Exception e) {
			AppUtils.logDebug("post", "Exception in multipart building");
			AppUtils.logException(e);
		}

	}

    /**
     * Takes the URL from the response's content type value. It keeps the text before the first
     * "&", takes the text after the last "&" as a timestamp, and appends tmp/0_<timestamp>_0.jpg.
     * For example, "base/&x&123" gives "base/tmp/0_123_0.jpg". With no "&", substring throws
     * StringIndexOutOfBoundsException, which uploadImage's inner catch handles.
     */
    private String parseUploadedUrl(UploadResponse response) {
        String url = response.getContentType();

        AppUtils.logInfo("imageurl", "response url "+url);
        String base = url.substring(0, url.indexOf("&"));
        String timestamp = url.substring(url.lastIndexOf("&")+1);
        String split = "tmp/";
        String file = "0_"+timestamp+"_0.jpg";

        base += split+file;
        return base;
    }


    /**
     * Hands the URL to whichever app handles ACTION_VIEW and finishes at once. Failures, such as
     * no app being able to handle it, are logged and the activity stays open.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void openInBrowser() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(shareUrl));
            startActivity(browserIntent);
            finish();
        } catch (NullPointerException e) {
            AppUtils.logError("Webview", "Null Pointer in webview creation");
            AppUtils.logException(e);
        } catch (Exception e) {
            AppUtils.logError("Webview", "Exception in webview creation");
            AppUtils.logException(e);
        }
    }


}
