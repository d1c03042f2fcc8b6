/*
 * Starts picking a new photo for the Adjust screen by clearing chosenIndex and showing a photo
 * dialog for the current effect.
 */
package com.obvoria;

import android.view.View;

class AdjustNewPhotoClickListener implements View.OnClickListener {
 
	final Adjust adjust;
	
	AdjustNewPhotoClickListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public void onClick(View v) {
	 
		adjust.chosenIndex = -1;
		adjust.maskDialog = new PickPhotoDialog(adjust, adjust.effectId, adjust.effectName, "", false,null);
		adjust.maskDialog.show();
		// The panel is made visible here only while the view list is still empty.
		if(adjust.views.size() == 0)
			adjust.findViewById(R.id.panel).setVisibility(View.VISIBLE);
	}
}
