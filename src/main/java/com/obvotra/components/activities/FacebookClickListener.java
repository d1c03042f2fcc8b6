/*
 * Opens the SocialPhotos picker for PickPhotoActivity under request code 2. Its result carries a
 * chosenPhoto string extra, which onActivityResult passes on unchanged.
 */
package com.obvotra.components.activities;

import android.content.Intent;
import android.view.View;

import com.obvotra.components.facebook.SocialPhotos;

class FacebookClickListener implements View.OnClickListener {
    final PickPhotoActivity activity;

    FacebookClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent gallery = new Intent(activity.getBaseContext(), SocialPhotos.class);
        activity.startActivityForResult(gallery, 2);
    }
}
