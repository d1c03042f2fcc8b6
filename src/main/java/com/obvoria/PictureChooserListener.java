package com.obvoria;

import android.content.Intent;
import android.view.View;

/**
 * Picture chosen in the picture-or-video dialog: saves the composition and shows it in DoneImage.
 */
class PictureChooserListener implements View.OnClickListener {

	final Adjust adjust;

	PictureChooserListener(Adjust adjust) {
		this.adjust = adjust;
	}

	@Override
	public void onClick(View v) {
		adjust.pictureDialog.dismiss();
		// Type 1 composes the picture on the device, so the result is a local creation.
		if (adjust.saveResult(1)) {
			Intent doneIntent = new Intent(adjust.getBaseContext(), DoneImage.class);
			doneIntent.putExtra("effid", adjust.effectId);
			doneIntent.putExtra("localcreation", true);
			doneIntent.putExtra("cachepath", adjust.outputDir);
			doneIntent.putExtra("cachefileName", adjust.outputName);
			adjust.startActivity(doneIntent);
		} else {
			adjust.showToast(adjust.getString(R.string.wait));
		}
	}
}
