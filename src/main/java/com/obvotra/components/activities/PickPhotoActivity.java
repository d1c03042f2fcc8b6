/*
 * Lets the user pick a photo from the gallery, the SocialPhotos picker or the camera. It then
 * either starts targetActivity with the chosen file path or, when the incoming from extra is 12,
 * returns that path to its caller and finishes. The social and camera listeners use request codes
 * 2 and 1. onActivityResult also handles code 0, whose result Intent carries the picked URI. For
 * the camera, the photo URI is created before launch and kept in selectedImage. That field is
 * saved and restored so the result can still be read if the activity is recreated meanwhile.
 */
package com.obvotra.components.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

/**
 * Activity to choose a photo from gallery, facebook or take one with camera
 * @CLass PickPhotoActivity
 */
@SuppressWarnings({"rawtypes", "deprecation", "unused"})

public abstract class PickPhotoActivity extends BaseActivity {
	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	Float scale = 1f;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Boolean cameraTaken = false;
	Toast toast = null;
	int from = 1;
	private String chosenEffect = null;
	private String chosenEffectTitle;
	private String chosenEffectUrl;
	int index;
	
	private Button galleryButton;
	private Button facebookButton;

	private Button cameraButton;
	
	// Content URI of the chosen photo, or of the photo about to be taken. For the camera it is set
	// by CameraClickListener before the camera app starts.
	public Uri selectedImage; 
	
	// Target class of the Intent built when from is not 12, so it must be non-null before a result
	// arrives on that path.
	public Class targetActivity = null;

	/**
	 * Reloads the layout that fits the new orientation
	 * @param newConfig
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display currentDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		// Rotation 0 or 180 gets the portrait layout, and 90 or 270 the landscape one.
		if (currentDisplay.getRotation() == Surface.ROTATION_0 || currentDisplay.getRotation() == Surface.ROTATION_180) {
			setContentView(LayoutResources.pick_photo);
		}
		
		else {
			setContentView(LayoutResources.pick_photo_land);
		}

		// Reloading the layout brings the camera button back, so it has to be hidden again here.
		// Click listeners are attached again here as well.
		if (!AppUtils.canCaptureImage(this)) {
			((Button) findViewById(ComponentViewIds.camera)).setVisibility(View.GONE);
		}

		// After setContentView the old button references point at discarded views, so they are
		// looked up again.
		galleryButton = (Button)findViewById(ComponentViewIds.gallery);
		galleryButton.setOnClickListener(new GalleryClickListener(this));

		facebookButton = (Button)findViewById(ComponentViewIds.facebook);
		facebookButton.setOnClickListener(new FacebookClickListener(this));

		cameraButton = (Button)findViewById(ComponentViewIds.camera);
		cameraButton.setOnClickListener(new CameraClickListener(this));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept across recreation because the camera result is read from this field rather than
		// from the returned Intent.
		outState.putParcelable("selectedImage", selectedImage);
	}
	
	/**
	 * Restores the selected image uri
	 * @param savedInstanceState
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		selectedImage = savedInstanceState.getParcelable("selectedImage");
	}
	
	/**
	 * The initial function to be called
	 * @param savedInstanceState
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display currentDisplay = AppUtils.getDefaultDisplay(this);		
		if (currentDisplay.getRotation() == Surface.ROTATION_0 || currentDisplay.getRotation() == Surface.ROTATION_180) {
			setContentView(LayoutResources.pick_photo);
		}
		
		else {
			setContentView(LayoutResources.pick_photo_land);
		}
		
		AppUtils.setupActionBar(this, getString(StringIds.choose_photo), 0);

		// Reapplies a URI saved by a previous instance before any picker result can arrive.
		if (savedInstanceState != null) {
			selectedImage = savedInstanceState.getParcelable("selectedImage");
		}
		
		if (!AppUtils.canCaptureImage(this)) {
			((Button)findViewById(ComponentViewIds.camera)).setVisibility(View.GONE);
		}

		Bundle extras = getIntent().getExtras();
		// Assumes the starting Intent has extras. A missing from key reads as 0, which takes the
		// not-12 path.
		from = extras.getInt("from");
		
		// Only the branch chosen here fills its fields: the effect name, title and URL when from
		// is not 12, the index otherwise. The other fields keep their defaults.
		if (from != 12) {
			chosenEffect = extras.getString("chosenEffect");
			chosenEffectTitle = extras.getString("chosenEffectTt");
			chosenEffectUrl = extras.getString("chosenEffectU");
		}
		
		else {
			index = extras.getInt("index");
		}
		
		galleryButton = (Button)findViewById(ComponentViewIds.gallery);
		galleryButton.setOnClickListener(new GalleryClickListener(this));
		
		facebookButton = (Button)findViewById(ComponentViewIds.facebook);
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		
		cameraButton = (Button)findViewById(ComponentViewIds.camera);
		cameraButton.setOnClickListener(new CameraClickListener(this));		
	}

	/**
	 * Function called to process the result of an intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker changes nothing and leaves this screen open.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				selectedImage = data.getData(); 
				AppUtils.logInfo("main", "selected image " + selectedImage);

				try {					
					// A non-empty result from copyPicasaImage is used as the path. An empty string
					// falls back to resolving the URI to a file path.
					String chosenPhoto = AppUtils.copyPicasaImage(this, selectedImage);
					if (!chosenPhoto.equals("")) {						
						
					}
					
					else {
						chosenPhoto = AppUtils.getPathFromUri(PickPhotoActivity.this, selectedImage);
					}
					
					if (from != 12) {
						Intent camera = new Intent(this, targetActivity);;

						// All incoming extras, including from and the effect fields, travel on to
						// the next screen alongside the photo path.
						camera.putExtras(getIntent());
						camera.putExtra("chosenPhoto", chosenPhoto);
						camera.putExtra("whereFrom", 2);
						startActivity(camera);
					}
					
					else {					
						Intent camera = new Intent();						

						camera.putExtras(getIntent());
						camera.putExtra("chosenPhoto", chosenPhoto);
						camera.putExtra("whereFrom", 2);

						setResult(RESULT_OK, camera);

						finish();
					}
				}

				catch (Exception e) {
					// Any failure while resolving the path or launching the next screen shows a
					// short error and closes the picker.
					Toast.makeText(this, getString(StringIds.select_error), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			
			if (requestCode == 1) {				
				try {
					// No data is read from the result Intent here; the camera wrote into the URI
					// held in selectedImage.
					cameraTaken = true;

					if (from != 12) {
						Intent camera;
						
						camera = new Intent(this, targetActivity);

						camera.putExtras(getIntent());
						camera.putExtra("whereFrom", 2);
						camera.putExtra("chosenPhoto", AppUtils.getPathFromUri(PickPhotoActivity.this, selectedImage));
						startActivity(camera);
					}
					
					else {				
						Intent camera = new Intent();						

						camera.putExtra("chosenPhoto", AppUtils.getPathFromUri(PickPhotoActivity.this, selectedImage));
						camera.putExtra("whereFrom", 2);
						// Incoming extras are copied after the photo extras, so an incoming extra
						// with the same name replaces them.
						camera.putExtras(getIntent());

						setResult(RESULT_OK, camera);
						finish();
					}
				}
				
				catch (Exception e) {
					Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			if (requestCode == 2) {				
				if (from != 12) {
					
					Intent camera = new Intent(this, targetActivity);

					camera.putExtras(getIntent());
					camera.putExtra("whereFrom", 2);
					// The social picker already returns a file path, so no URI resolution is
					// needed. In the from 12 branch below, whereFrom is not added.
					camera.putExtra("chosenPhoto", data.getStringExtra("chosenPhoto"));
					startActivity(camera);
				}
				
				else {					
					Intent camera = new Intent();						

					camera.putExtras(getIntent());

					camera.putExtra("chosenPhoto", data.getStringExtra("chosenPhoto"));

					setResult(RESULT_OK, camera);
					finish();
				}
			}
		}
	}
}
