/*
 * Runs a photo-picking dialog whose subclasses supply the effect-specific hooks. Setup inflates
 * the layout, loads the effect, binds each button to a listener that holds this dialog, and only
 * then calls onDialogReady. Activity results handed to handleActivityResult store the chosen path
 * in selectedPhotoUrl, redraw the preview according to getPhotoKind and switch panels through
 * updateLayout. The static fields mode, saveHidden and selectedImageUri are shared by every
 * instance. Background-processing callbacks are posted to the owner activity's UI thread.
 */
package com.obvotra.components.dialogs;

import static com.obvotra.components.ComponentViewIds.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotra.components.ColorIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.DrawerActivity;
import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;
import com.obvotra.components.views.GreyableButton;

import io.zentevan.opengl.ProgressBackgroundInterface;

import java.io.File;

/**
 * Dialog with buttons to choose an image from the camera, the gallery or
 * Facebook, and to preview, crop and save the chosen photo.
 */
public abstract class PickPhotoDialogAbs extends Dialog implements ProgressBackgroundInterface {

	View videoStatusView;

	private ImageView cancelVideoStatusView;

	private Button cameraButton;

	private Button galleryButton;

	private Button facebookButton;

	private GreyableButton cropButton;

	private RelativeLayout previewBox;

	private GreyableButton rechooseButton;

	GreyableButton saveButton;

	/**
	 * A null or empty effectId makes show() do nothing, and it skips loadEffect during setup.
	 */
	protected String effectId;

	/**
	 * The empty string means no photo. loadPreviewImage then draws the placeholder, and
	 * updateLayout shows the source buttons only in that case. During a remote download it already
	 * holds the cache target path.
	 */
	public String selectedPhotoUrl;

	PointF startPoint = new PointF();

	PointF endPoint = new PointF();

	Float zoomScale = 1f;

	Matrix matrix = new Matrix();

	Matrix savedMatrix = new Matrix();

	/**
	 * Static, so once any instance calls enterPreviewMode, later dialogs also see PREVIEW_MODE.
	 * updateLayout reads it to keep the description view visible.
	 */
	public static PickPhotoMode mode = PickPhotoMode.DESCRIPTION_MODE;

	Boolean pendingCheck = false;

	Toast toast = null;

	int defaultKind = 1;

	/**
	 * True while ImageDownloadTask copies a remote image into the cache. Crop and save clicks then
	 * only show a wait toast, and the preview shows its progress view.
	 */
	public boolean downloading = false;

	protected boolean previewMode = false;

	/**
	 * Records that preview was requested while the effect was being loaded.
	 */
	protected boolean previewPending = false;

	protected boolean fromWeb = false;

	/**
	 * Static, so bindButtons in a new dialog restores the save button state left by the last pick
	 * or save.
	 */
	static boolean saveHidden = true;

	String effectDescription = null;

	/**
	 * Static: handleCameraResult reads it as the capture target, and the gallery and crop handlers
	 * overwrite it.
	 */
	public static Uri selectedImageUri = null;

	public PickPhotoDialogAbs(Activity owner, String effectId, String effectName, String effectDescription, String selected_photo_url, boolean downloading, boolean preview, boolean fromWeb) {
		super(owner);
		setCancelable(true);
		this.downloading = downloading;
		setUpDialog(owner, effectId, effectName, effectDescription, selected_photo_url, preview, fromWeb);
	}

	public PickPhotoDialogAbs(Activity owner, String effectId, String effectName, String effectDescription, String selected_photo_url, boolean downloading) {
		this(owner, effectId, effectName, effectDescription, selected_photo_url, downloading, false, false);
	}

	@Override
	public void onBackPressed() {
		AppUtils.logDebug("PickPhotoDialogAbs", "back pressed");
		// Back also dismisses the dialog and finishes the owner only for a DrawerActivity with an
		// active fragment. super.onBackPressed still runs in every case.
		if (getOwnerActivity() instanceof DrawerActivity) {
			if (((DrawerActivity) getOwnerActivity()).isFragmentActive()) {
				AppUtils.logError("PickPhotoDialogAbs", "Starting from web BACK --> FINISH");
				dismiss();
				getOwnerActivity().finish();
			}
		}
		super.onBackPressed();
	}

	private void setUpDialog(Activity owner, String effectId, String effectName, String effectDescription, String selected_photo_url, boolean preview, boolean fromWeb) {
		// A colour of 0 is fully transparent, so only the layout's own backgrounds show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The no-title feature has to be requested before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.pickphotodialog);
		// Below API 16 the content container gets a solid colour from resources.
		if (AppConfig.sdkVersion < 16) {
			findViewById(LinearLayout02).setBackgroundColor(owner.getResources().getColor(ColorIds.pickphotodialog_content_without_transparency));
		}
		setOwnerActivity(owner);
		this.selectedPhotoUrl = selected_photo_url;
		this.effectDescription = effectDescription;
		// With no effect id, at most the preview flags and the description toggle are set up. No
		// thumbnail or name is loaded.
		if (effectId == null || effectId.equals("")) {
			if (preview) {
				AppUtils.logDebug("PickPhotoDialogAbs", "preview: " + preview);
				this.previewMode = true;
				this.previewPending = true;
				enterPreviewMode();
			}
		} else {
			this.effectId = effectId;
			loadEffect(effectId, effectName, effectDescription, preview, fromWeb);
		}
		AppUtils.logDebug("PickPhotoDialogAbs", "this.preview: " + this.previewMode);
		
		AppUtils.logInfo("PickPhotoDialogAbs", "selected " + selected_photo_url
				+ " effid " + this.effectId);
		// Views are bound before onDialogReady, so the subclass hook can rely on every button and
		// listener existing.
		bindVideoStatusViews();
		bindButtons();
		onDialogReady();
	}


	protected void enterPreviewMode() {
		// mode is static, so this switch applies to every instance.
		mode = PickPhotoMode.PREVIEW_MODE;
		((View) findViewById(effect_description)).setVisibility(View.VISIBLE);
		(findViewById(effect_description)).setOnClickListener(new PreviewToggleListener(this));
	}

	public abstract String toThumbnailPath(String effectId);

	protected abstract void onPreviewClosed();
	protected abstract void onStateChanged(boolean isDisplayed);
	protected abstract void go(boolean over);

	protected abstract void onPreviewOpened();

	public abstract void onExtraActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onDialogReady();

	public abstract void onPhotoSelected(String selected_photo_url);

	public abstract String getMaskUrl();

	public abstract void resetPreview();

	public abstract void onPhotoChanged();

	/**
	 * If a background processing thread already exists, it is attached to the owner activity and
	 * asked to check its status. Otherwise onCreateProcess runs, which falls through to onCancel
	 * and posts PickPhotoStartRunnable.
	 */
	private void startProcessing() {
		ProgressBackgroundThread backgroundThread = ProgressBackgroundThread.getInstance();
		if (backgroundThread != null) {
			backgroundThread.setActivity(getOwnerActivity());
			backgroundThread.checkStatus();
		} else	onCreateProcess();
	}

	private void bindVideoStatusViews(){
		videoStatusView = (View) findViewById(video_status_pickphoto);
		cancelVideoStatusView = (ImageView) findViewById(cancel_video_status_pickphoto);

		videoStatusView.setOnClickListener(new PreviewClickListener(this));
		cancelVideoStatusView.setOnClickListener(new ActivityDismissClickListener(this));
	}

	@Override
	public void show() {
		AppUtils.logDebug("PickPhotoDialogAbs", "effid " + effectId);
		// Without an effect id, no preview refresh, no processing check and no display happen.
		if (effectId != null && !effectId.equals("")) {
			refreshPreview();
			startProcessing();
			super.show();
		}
	}



	private void applyPendingPreview(boolean preview) {
		if (previewPending) {
			previewMode = true;
			previewPending = false;
			updateLayout(!fromWeb && preview);
		}
	}

	public void loadEffect(String effectId, String effectName, String effectDescription, boolean preview, boolean fromWeb) {

		// The preview flags and fromWeb change only when preview is requested; otherwise their
		// earlier values stay.
		if (preview) {
			AppUtils.logDebug("PickPhotoDialogAbs", "preview: " + preview);
			this.previewMode = true;
			this.previewPending = true;

			this.fromWeb = fromWeb;
		}

		resetPreview();

		String thumb_path = toThumbnailPath(effectId);

		ImageView thumbview = (ImageView) findViewById(effect_thumb);
		ImageLoader.loadThumbContext(getContext(), thumb_path, thumbview, DrawableIds.no_thumb);
		// In preview mode the description view becomes the preview toggle. Otherwise it opens the
		// description info, or it is hidden when the description is empty.
		if (preview) {
			enterPreviewMode();
		} else {
			updateDescriptionVisibility();
		}
		((TextView) findViewById(effect_name)).setText(effectName);
	}

	private void updateDescriptionVisibility() {
		if ((effectDescription == null) || (effectDescription.equals(""))) {
			(findViewById(effect_description)).setVisibility(View.GONE);
		} else {
			(findViewById(effect_description)).setVisibility(View.VISIBLE);
			(findViewById(effect_description)).setOnClickListener(new InfoClickListener(this));
		}
	}

	@SuppressLint("NewApi")
	protected void loadMaskImage(String area_url) {
		ImageView mask_photo = (ImageView) findViewById(preview_mask);
		// An image alpha of 100 out of 255 on API 16 and later is close to the 0.4 view alpha used
		// on API 11 to 15 (100 / 255 ≈ 0.39). Older APIs use the int setAlpha.
		if (AppConfig.sdkVersion >= 16) {
			mask_photo.setImageAlpha(100);
		} else {
			if (AppConfig.sdkVersion >= 11) { 
				mask_photo.setAlpha(0.4f); 
			} else {
				mask_photo.setAlpha(100);
			}
		}

		AppUtils.logInfo("PickPhotoDialogAbs", "load area " + area_url);

		if ((mask_photo == null) || (mask_photo.equals(""))) {
			mask_photo.setVisibility(View.GONE);
		} else {
			mask_photo.setVisibility(View.VISIBLE);
			ImageLoader.loadSignedFile(getContext(), new File(area_url), mask_photo);
		}
		
	}

	protected void loadPreviewImage(String mask_photo_url) {
		ImageView previewPhoto = (ImageView) findViewById(preview_photo);
		RelativeLayout previewBox = (RelativeLayout) findViewById(preview_box);

		AppUtils.logInfo("PickPhotoDialogAbs", "load preview " + mask_photo_url);

		// There are three states. A null or empty URL shows the placeholder. A running download
		// shows the placeholder plus the progress view. Otherwise the file is loaded at high
		// quality and the progress view is hidden.
		if ((mask_photo_url == null) || (mask_photo_url.equals(""))) {
			previewBox.setVisibility(View.VISIBLE);
			ImageLoader.loadResourceThumb(getContext(), DrawableIds.no_thumb, previewPhoto);
			
			
		} else if (downloading) {
			ImageLoader.loadResourceThumb(getContext(), DrawableIds.no_thumb, previewPhoto);
			((View) findViewById(preview_progress)).setVisibility(View.VISIBLE);
			AppUtils.logDebug("PickPhotoDialogAbs", "Downloading....");
		} else {
			((View) findViewById(preview_progress)).setVisibility(View.GONE);
			previewBox.setVisibility(View.VISIBLE);
			ImageLoader.loadSignedFileHigh(getContext(), new File(mask_photo_url), previewPhoto);
		}
	}

	protected void updateLayout(boolean preview) {
		AppUtils.logInfo("PickPhotoDialogAbs", "update " + selectedPhotoUrl + ", preview: " + previewMode);

		// Outside preview mode the choice is between the photo panel and the source buttons. In
		// preview mode only the effect panel shows, and the description view follows the preview
		// argument.
		if (!previewMode) {
			if ((effectDescription != null && !effectDescription.equals(""))
					|| mode == PickPhotoMode.PREVIEW_MODE)
				(findViewById(effect_description)).setVisibility(View.VISIBLE);

			// The source buttons appear only when nothing is downloading and selectedPhotoUrl is
			// exactly the empty string. A null or non-empty URL, or a download, shows the preview
			// panel instead.
			if (downloading || (selectedPhotoUrl == null || !selectedPhotoUrl.equals(""))) {
				(findViewById(buttons_layout)).setVisibility(View.GONE);
				(findViewById(effect_linear)).setVisibility(View.GONE);
				(findViewById(preview_panel)).setVisibility(View.VISIBLE);
			} else {
				(findViewById(buttons_layout)).setVisibility(View.VISIBLE);
				(findViewById(effect_linear)).setVisibility(View.GONE);
				(findViewById(preview_panel)).setVisibility(View.GONE);
			}
		} else {
			if (preview) {
				(findViewById(effect_description)).setVisibility(View.VISIBLE);
				AppUtils.logDebug("PickPhotoDialogAbs", "preview: Visible");
			} else {
				(findViewById(effect_description)).setVisibility(View.GONE);
				AppUtils.logDebug("PickPhotoDialogAbs", "preview: Gone");
			}


			(findViewById(buttons_layout)).setVisibility(View.GONE);
			(findViewById(preview_panel)).setVisibility(View.GONE);
			(findViewById(effect_linear)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Goes back to the source buttons and resets the preview image to the placeholder.
	 */
	protected void showButtonsPanel() {
		(findViewById(buttons_layout)).setVisibility(View.VISIBLE);
		(findViewById(preview_panel)).setVisibility(View.GONE);
		ImageView previewPhoto = (ImageView) findViewById(preview_photo);
		ImageLoader.loadResourceThumb(getContext(), DrawableIds.no_thumb, previewPhoto);
	}


	private void bindButtons() {

		galleryButton = (Button) findViewById(gallery);
		galleryButton.setOnClickListener(new GalleryClickListener(this));

		cameraButton = (Button) findViewById(camera);
		cameraButton.setOnClickListener(new CameraClickListener(this));
		facebookButton = (Button) findViewById(facebook);
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		previewBox = (RelativeLayout) findViewById(preview_box);
		previewBox.setOnClickListener(new TapToChangeClickListener(this));
		rechooseButton = (GreyableButton) findViewById(pick_rechoose);
		rechooseButton.setOnClickListener(new ChooseClickListener(this));
		cropButton = (GreyableButton) findViewById(pick_crop);
		cropButton.setOnClickListener(new CropClickListener(this));

		saveButton = (GreyableButton) findViewById(pick_save);
		if (saveHidden) {
			saveButton.setVisibility(View.GONE); 
		} else
			saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new SaveClickListener(this));
	}
	
	protected abstract int getPhotoKind();

	/**
	 * Subclass hook for adding extras to the crop intent. CropClickListener calls it before
	 * setting the data URI, and the default adds nothing.
	 */
	public void prepareIntent(Intent intent) {
		
	} 

	/**
	 * Each time the panel is prepared the preview is redrawn, and returning true lets the panel
	 * display.
	 */
	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		AppUtils.logDebug("PickPhotoDialogAbs", "PREPAREEEEEEE DIALOGGGG!!!");
		refreshPreview();
		return true;
	}

	/**
	 * Routes results by request code: 0 gallery, 1 camera, 2 Facebook, 4 crop. After RESULT_OK
	 * these codes return true. Other codes go to onExtraActivityResult and return false, unless a
	 * download is running, in which case they return true without forwarding. Any non-OK result
	 * redraws the preview and returns false.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.logDebug("PickPhotoDialogAbs", "request code " + requestCode + " result " + resultCode);

		if (resultCode == Activity.RESULT_OK) {
			AppUtils.logDebug("PickPhotoDialogAbs", "result ok");
			// GALLERY REQUEST
			if (requestCode == 0) {
				try {
					if (handleGalleryResult(data)) {
						onPhotoReady();
					}
				} catch (Exception e) {
					// A gallery pick that throws clears the selection, shows a toast and dismisses
					// the dialog.
					Toast.makeText(getContext(), getContext().getString(StringIds.select_error), Toast.LENGTH_SHORT).show();
					selectedPhotoUrl = "";
					AppUtils.logException(e);
					dismiss();
				}
				// CAMERA REQUEST
			} else if (requestCode == 1) {
				try {
					if (handleCameraResult(data)) {
						onPhotoReady();
					}
				} catch (Exception e) {
					Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
					AppUtils.logException(e);
					dismiss();
				}
			} else if (requestCode == 2) {
				if (handleFacebookResult(data)) {
					onPhotoReady();
				}
			} else if (requestCode == 4) {
				handleCropResult(data);
			} else {
				AppUtils.logDebug("PickPhotoDialogAbs", "pickphoto going back from GO or Options ");
				// Any other code is treated as a return from another screen, and a DrawerActivity
				// owner is told its fragment is no longer displayed.
				if(getOwnerActivity() != null && getOwnerActivity() instanceof DrawerActivity){
					AppUtils.logDebug("PickPhotoDialogAbs", "Starting from web false from pickphoto ");
					((DrawerActivity) getOwnerActivity()).setFragmentDisplayed(false);

				}
				if (!downloading) {
					refreshPreview();
					onExtraActivityResult(requestCode, resultCode, data);
					return false;
				}
			}
			return true;
		} else {
			refreshPreview();
			AppUtils.logDebug("PickPhotoDialogAbs", "");
		}
		return false;
	}

	/**
	 * Resolves the cropped image URI to a path. A video path is rejected with a toast and the
	 * selection is cleared. On success the subclass is told of the photo and the save button is
	 * shown and enabled.
	 */
	private boolean handleCropResult(Intent data) {
		if (data != null) {
			selectedImageUri = data.getData();
			AppUtils.logDebug("PickPhotoDialogAbs", "selected image " + selectedImageUri);
			if (selectedImageUri == null) {
				AppUtils.logError("PickPhotoDialogAbs", "Error data " + selectedImageUri);
			} else {
				selectedPhotoUrl = AppUtils.getPathFromUri(getContext(), selectedImageUri);
				AppUtils.logDebug("PickPhotoDialogAbs", "selected selected_photo_url " + selectedPhotoUrl);
				if (!AppUtils.isVideoFile(selectedPhotoUrl)) {
					onPhotoSelected(selectedPhotoUrl);
					GoogleAnalyticsHelper.sendEvent("photo", "pick_crop", selectedPhotoUrl);
					refreshPreview();
					updateLayout(false);
					saveButton.setVisibility(View.VISIBLE);
					saveButton.setEnabled(true);
					saveHidden = false;
					return true;
				} else {
					Toast.makeText(getContext(), StringIds.select_error, Toast.LENGTH_LONG).show();
					selectedPhotoUrl = "";
					updateLayout(false);
				}
			}

		} else {
			AppUtils.logError("PickPhotoDialogAbs", "Fb photo data null");
		}
		return false;
	}

	/**
	 * The returned intent is not read. The photo comes from the static selectedImageUri, or from
	 * the temp image URI when that is null. The temp URI is cleared at the end, and the method
	 * returns true in every case, so onPhotoReady follows.
	 */
	private boolean handleCameraResult(Intent data) {
		AppUtils.logDebug("PickPhotoDialogAbs", "uri " + selectedImageUri);
		String imagePath;

		if (selectedImageUri == null) {
			selectedImageUri = AppUtils.getTempImageUri(getOwnerActivity());
		}
		
		imagePath = AppUtils.getPathFromUri(getContext(), selectedImageUri);

		selectedPhotoUrl = imagePath;
		onPhotoSelected(imagePath);
		
		GoogleAnalyticsHelper.sendEvent("photo", "pick_camera", imagePath);

		AppUtils.logInfo("PickPhotoDialogAbs", "selected image " + selectedImageUri);
		onPhotoChanged();
		refreshPreview();
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setEnabled(true);
		saveHidden = false;
		updateLayout(false);
		AppUtils.logDebug("PickPhotoDialogAbs", "selected_photo:" + selectedPhotoUrl);
		AppUtils.setTempImageUri(null);

		return true;
	}

	/**
	 * The Facebook result carries the photo path in the chosenPhoto extra. A null intent returns
	 * false, so onPhotoReady is skipped.
	 */
	private boolean handleFacebookResult(Intent data) {
		if (data != null) {
			selectedPhotoUrl = data.getStringExtra("chosenPhoto");
			AppUtils.logDebug("PickPhotoDialogAbs", "Fb Chosen photo " + selectedPhotoUrl);
			onPhotoSelected(selectedPhotoUrl);
			onPhotoChanged();
			refreshPreview();
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setEnabled(true);
			saveHidden = false;
			updateLayout(false);
			return true;
		}
		AppUtils.logError("PickPhotoDialogAbs", "Fb photo data null");
		return false;
	}

	/**
	 * SaveClickListener also calls this with a file URI of the saved copy. downloading and the
	 * selection are reset first, so a failed pick leaves an empty path rather than the old one.
	 */
	final boolean  handleGalleryResult(Intent data) {
		downloading = false;
		selectedPhotoUrl = "";
		selectedImageUri = data.getData();
		AppUtils.logDebug("PickPhotoDialogAbs", "selected image " + selectedImageUri);
		
		if (selectedImageUri == null) {
			AppUtils.logError("PickPhotoDialogAbs", "Error data " + selectedImageUri);
		} else {
			// The legacy gallery authority is rewritten to the com.google prefix so it matches the
			// download check below.
			if(selectedImageUri.toString().startsWith("content://com.android.gallery3d.provider")){
				selectedImageUri = Uri.parse(selectedImageUri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
			}
			String imageUriString = selectedImageUri.toString();
			
			AppUtils.logDebug("PickPhotoDialogAbs", "imageUriString: " + imageUriString);
			// Content from these providers is not resolved to a path. ImageDownloadTask copies it
			// into the cache, and selectedPhotoUrl names the target before the copy finishes. For
			// example, a cache directory /c gives /c/content_temp followed by the current
			// milliseconds.
			if (imageUriString.startsWith("content://com.google.android.gallery3d") 
					|| imageUriString.startsWith("content://com.google.android.apps.photos.content")
					|| imageUriString.startsWith("content://com.android.providers.media.documents")
					|| imageUriString.startsWith("content://com.google.android.apps.docs.storage")
					|| imageUriString.startsWith("content://com.microsoft.skydrive.content.external")) {
				findViewById(preview_progress).setVisibility(View.VISIBLE);
				// IF IT IS OF GOOGLE GALLERY OR
				// DRIVE, WE NEED TO DOWNLOAD
				
				selectedPhotoUrl = AppUtils.getCacheDirectory(getContext()) + "/content_temp" + System.currentTimeMillis();
				downloading = true;
				ImageDownloadTask downloadTask = new ImageDownloadTask(this, selectedImageUri, selectedPhotoUrl);
				downloadTask.execute();

				AppUtils.logDebug("PickPhotoDialogAbs", "Downloading to " + selectedPhotoUrl + " from " + selectedImageUri);

			} else {
				selectedPhotoUrl = AppUtils.getPathFromUri(getContext(), selectedImageUri);
			}

			// While downloading, the video check runs on the cache target name.
			if (!AppUtils.isVideoFile(selectedPhotoUrl)) {
				onPhotoSelected(selectedPhotoUrl);
				GoogleAnalyticsHelper.sendEvent("photo", "pick_gallery", selectedPhotoUrl);
				refreshPreview();
				updateLayout(false);
				// A local pick hides the save button, while a started download shows and enables
				// it.
				if(!downloading) {
					saveButton.setVisibility(View.GONE);
					saveHidden = true;
				} else {
					saveButton.setVisibility(View.VISIBLE);
					saveButton.setEnabled(true);
					saveHidden = false;
				}
				return true;
			} else {
				Toast.makeText(getContext(), StringIds.select_error, Toast.LENGTH_LONG).show();
				selectedPhotoUrl = "";
				updateLayout(false);
			}

		}
		return false;
	}

	/**
	 * Kind 0 previews the photo. Kind 1 previews the mask URL in place of the photo when there is
	 * one. Kind 2 draws the photo with the mask on top at reduced alpha, or hides the mask view
	 * when there is none. Any other kind leaves the preview unchanged.
	 */
	public void refreshPreview() {
		if (getPhotoKind() == 0) {
			AppUtils.logInfo("PickPhotoDialogAbs", "KIND_PHOTO loading photo thumb");
			loadPreviewImage(selectedPhotoUrl);
		} else if (getPhotoKind() == 1) {
			String areaUrl = getMaskUrl();
			AppUtils.logInfo("PickPhotoDialogAbs", "area url: " + areaUrl);
			if (areaUrl != null) {
				AppUtils.logInfo("PickPhotoDialogAbs", "KIND_AREA loading photo mask");
				loadPreviewImage(areaUrl);
			} else {
				AppUtils.logInfo("PickPhotoDialogAbs", "KIND_AREA loading photo, no mask");
				loadPreviewImage(selectedPhotoUrl);
			}
		} else if (getPhotoKind() == 2) {
			String maskUrl = getMaskUrl();
			AppUtils.logInfo("PickPhotoDialogAbs", "photo url " + selectedPhotoUrl + " mask url: " + maskUrl);
			if (maskUrl != null) {
				AppUtils.logInfo("PickPhotoDialogAbs", "KIND_PHOTO_WITH_MASK loading photo with mask");
				loadPhotoWithMask(selectedPhotoUrl, maskUrl);
			} else {
				AppUtils.logInfo("PickPhotoDialogAbs", "KIND_PHOTO_WITH_MASK loading photo without mask");
				loadPreviewImage(selectedPhotoUrl);
				ImageView mask_photo = (ImageView) findViewById(preview_mask);
				if (mask_photo != null) mask_photo.setVisibility(View.GONE);
			}
		}
	}

	private void loadPhotoWithMask(String selected_photo_url, String mask_url) {
		loadPreviewImage(selected_photo_url);
		loadMaskImage(mask_url);
	}

	/**
	 * Subclass hook run after a successful gallery, camera or Facebook pick; the crop branch does
	 * not call it.
	 */
	protected void onPhotoReady() {
	}

	public boolean isDownloading() {
		return downloading;
	}

	protected void showDownloadingToast() {
		Toast.makeText(getContext(), getContext().getString(StringIds.downloading) + " " + getContext().getString(StringIds.please_wait), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Background callbacks post their work to the owner's UI thread, and they are dropped when
	 * there is no owner activity.
	 */
	@Override
	public void onError(int id, String message) {
		if (getOwnerActivity() != null) {
			getOwnerActivity().runOnUiThread(new PickPhotoErrorRunnable(this));
		}
		
	}

	/**
	 * Both creation and start are handled the same way as a cancel.
	 */
	@Override
	public void onCreateProcess() {
		onCancel();
	}

	@Override
	public void onStartProcess() {
		onCancel();
	}

	/**
	 * Upload completion is reported as progress with preparing set to false.
	 */
	@Override
	public void onUploaded(String fileName, int processIds) {
		onProgress(false, processIds);
	}

	/**
	 * Only the preparing flag reaches the runnable; the percent value is not passed on.
	 */
	@Override
	public void onProgress(final boolean preparing, final int per) {
		if (getOwnerActivity() != null) {
			getOwnerActivity().runOnUiThread(new PickPhotoProgressRunnable(this, preparing));
		}
		
	}

	@Override
	public void onDone(String outPath, String localpath) {
		if (getOwnerActivity() != null) {
			getOwnerActivity().runOnUiThread(new PickPhotoDoneRunnable(this));
		}
	}

	@Override
	public void onCancel() {
		AppUtils.logDebug("PickPhotoDialogAbs", "CANCEL");
		if (getOwnerActivity() != null) {
			getOwnerActivity().runOnUiThread(new PickPhotoStartRunnable(this));
		}
	}
}
