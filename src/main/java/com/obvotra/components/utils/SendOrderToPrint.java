/*
 * Sends the user to the server's order page. readIntentExtras runs first. With the upload extra
 * set, it shows a progress dialog and hands uploadRunnable to a new thread; otherwise
 * loadOrderPage builds the order URL, opens it in a browser and finishes. On the upload path,
 * uploadPhotoAndOpenOrder replaces selectedWorkPath with the uploaded image's URL before posting
 * PrintDismissRunnable to the UI thread; a failed post finishes the activity instead.
 */
package com.obvotra.components.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

public class SendOrderToPrint extends BaseActivity {
    ProgressDialog progressDialog;

	/**
	 * Starts as the selected_work extra. On the upload path it is overwritten off the UI thread
	 * with the URL built by extractImageUrl.
	 */
	String selectedWorkPath;
	private String orderUrl;
	private String effid;
	private boolean upload = false;

    static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    Runnable uploadRunnable = new PrintUploadRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.send_to_order_print);

        AppUtils.setupActionBar(this, getString(StringIds.order_print), ComponentViewIds.sendtoorder_header);

		//hide action bar
		getSupportActionBar().hide();

		readIntentExtras();

		if (upload) {
			progressDialog = new ProgressDialog(this);
            // The dialog stays up while the upload thread runs and is dismissed later on the UI
            // thread.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(getString(StringIds.please_wait));
            progressDialog.show();

			Thread uploadThread = new Thread(null, uploadRunnable,
					"UploadCreationThread");
			uploadThread.start();
		}
		else {
			loadOrderPage();
		}
	}

	final void loadOrderPage() {
		orderUrl = buildOrderUrl(selectedWorkPath);

		progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getString(StringIds.loading));
		openOrderInBrowser();
	}

	private void readIntentExtras() {
		// Missing extras become empty strings, so concatenation in buildOrderUrl never inserts the
		// text "null".
		selectedWorkPath = getIntent().getStringExtra("selected_work");

		if (selectedWorkPath == null) {
			selectedWorkPath = "";
		}

		effid = getIntent().getStringExtra("effid");
		if (effid == null){
		    effid= "";
		}

		upload = getIntent().getBooleanExtra("upload", false);
	}

	private String buildOrderUrl(String workPath) {
		// With server S the result is S/order/new?url=W&app=K&lang=L&platform=android&effid=E,
		// with each value concatenated as given. &notification_id=D is added only for a non-empty
		// device id.
		String orderUrl = ServerConfig.getServerUrl(this) + "/order/new";
		String deviceId = GcmNotifications.getAppInDeviceId(this);
		orderUrl += "?url=" + workPath;
		orderUrl += "&app=" + AppUtils.getAppKey(getPackageName());
		orderUrl += "&lang=" + AppUtils.getLanguageCode(this);
		orderUrl += "&platform=android";
		orderUrl += "&effid=" + effid;


		if (deviceId != null && !deviceId.equals("")) {
			orderUrl += "&notification_id=" + deviceId;
		}
		AppUtils.logInfo("PrintOrder", "order url " + orderUrl);
		return orderUrl;
	}

	/**
	 * Runs on the upload thread and posts one multipart field, image, holding imagePath. An
	 * exception from the post or from reading the response leads to onUploadFailed; one raised
	 * before posting is only logged.
	 */
	final void uploadPhotoAndOpenOrder(String urlString, String imagePath) {
		try {
			List<MultipartField> fields = new ArrayList<>();
			fields.add(new MultipartField("image", imagePath));
			try {
				AppUtils.logDebug("PrintOrder", "Uploading photo");
				UploadResponse response = MultipartUploader.post(urlString, fields);
				AppUtils.logDebug("PrintOrder", "uploaded photo");
				selectedWorkPath = extractImageUrl(response);
				AppUtils.logDebug("PrintOrder", "url download "
						+ selectedWorkPath);
				// Dismissing the dialog and opening the page must run on the UI thread; on failure
				// the dialog is dismissed and this activity finishes instead.
				this.runOnUiThread(new PrintDismissRunnable(this));
			} catch (Exception e) {
				AppUtils.logException(e);
				AppUtils.logDebug("PrintOrder", "Exception in posting");
				onUploadFailed();
			}
		} catch (Exception e) {
			AppUtils.logDebug("post", "Exception in multipart building");
			AppUtils.logException(e);

		}
	}

	private void onUploadFailed() {
		// Called from the upload thread, so dismissing the dialog and finishing are posted to the
		// UI thread.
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

	private String extractImageUrl(UploadResponse response) {
		// The content type must contain "&", or substring throws and the caller fails the upload.
		// For "h/up/&k&42", the text before the first "&" is "h/up/" and after the last is "42",
		// giving "h/up/tmp/0_42_0.jpg".
		String path = response.getContentType();

		AppUtils.logInfo("imageurl", "response url " + path);

		String uploadPath = path.substring(0, path.indexOf("&"));
		String pack = path.substring(path.lastIndexOf("&") + 1);

		uploadPath = uploadPath + "tmp/";

		String imageUrl = "0" + "_" + pack + "_0" + ".jpg";

		imageUrl = uploadPath + imageUrl;

		return imageUrl;

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void openOrderInBrowser() {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(orderUrl));
            // finish runs only after startActivity returns. If no app can open the URL, the
            // exception is logged and this activity stays open.
            startActivity(browserIntent);
            finish();
		}
		catch (NullPointerException e) {
			AppUtils.logError("Webview", "Null Pointer in webview creation");
			AppUtils.logException(e);
		}
		catch (Exception e) {
			AppUtils.logError("Webview", "Exception in webview creation");
			AppUtils.logException(e);
		}
	}
}
