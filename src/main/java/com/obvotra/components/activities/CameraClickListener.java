/*
 * Handles the camera button of PickPhotoActivity. It reserves a new image entry in the media
 * store, then starts the camera app so the photo is written into that entry.
 */
package com.obvotra.components.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

class CameraClickListener implements View.OnClickListener {
    final PickPhotoActivity activity;

    CameraClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    	try {
            ContentValues values = new ContentValues(); 
            values.put(MediaStore.Images.Media.TITLE, "image.jpg"); 
            values.put(MediaStore.Images.Media.DESCRIPTION,""); 
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); 
            // The insert returns a content URI for an empty image row. It is stored on the
            // activity before launch because the request code 1 result is read from selectedImage,
            // not from the returned Intent.
            activity.selectedImage = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
            camera.putExtra(MediaStore.EXTRA_OUTPUT, activity.selectedImage);

            activity.startActivityForResult(camera, 1);
        } 
        
        catch (Exception e) {
        	// On any failure the camera is not started and the activity is left as it was.
        	AppUtils.logError("PickPhoto", "Error in selecting image");
        }
    }
}
