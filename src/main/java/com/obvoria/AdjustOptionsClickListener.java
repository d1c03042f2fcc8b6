/*
 * Handles the options button. It closes the picture dialog and asks Adjust to save the result. If
 * the save succeeds, it opens the Options screen with the saved file path, the effect id, the
 * template's original size and the offline flag. If the save fails, it shows a wait toast instead.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

class AdjustOptionsClickListener implements View.OnClickListener {

	final Adjust adjust;
	
	AdjustOptionsClickListener(Adjust adjust) {
		this.adjust = adjust;
	}
	@Override
	public void onClick(View v) {
    	adjust.pictureDialog.dismiss();
    	if(adjust.saveResult(2)){ //saves the result and goes to options to send picture
    		Intent stitchIntent = new Intent(adjust.getBaseContext(), Options.class);
    	    // All incoming extras are copied first, so the puts below replace any keys with the
    	    // same names.
    	    stitchIntent.putExtras(adjust.getIntent());
    		stitchIntent.putExtra("chosenPhoto", adjust.outputDir + "/" + adjust.outputName);
    		stitchIntent.putExtra("effid", adjust.effectId);
    		
    		// Width and height travel as strings rather than ints.
    		stitchIntent.putExtra("width", Integer.toString(adjust.templateBack.getOriginalImageWidth()));
    		stitchIntent.putExtra("height", Integer.toString(adjust.templateBack.getOriginalImageHeight()));
    		stitchIntent.putExtra("localcreation", adjust.offlineMode);
    		// The logged zoom is (viewHeight - 2 * offsetY) / original height; for example, a view
    		// height of 1000, an offsetY of 100 and an original height of 800 give 1.0.
    		AppUtils.logDebug("Adjust", "zoom: " + Float.toString((float)(adjust.viewHeight - adjust.offsetY*2)/adjust.templateBack.getOriginalImageHeight()));
    		AppUtils.logDebug("Adjust", "height: " + Integer.toString((adjust.viewHeight - adjust.offsetY*2)));
    		AppUtils.logDebug("Adjust", "origWidth: " + adjust.templateBack.getOriginalImageWidth());
    		AppUtils.logDebug("Adjust", "origHeight: " + adjust.templateBack.getOriginalImageHeight());
    		
    		// Request code 22 identifies this launch when its result comes back to Adjust.
    		adjust.startActivityForResult(stitchIntent, 22);
    	} else{
    		adjust.showToast(adjust.getString(R.string.wait));
    	  }
	}
}
