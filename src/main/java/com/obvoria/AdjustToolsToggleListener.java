/*
 * Toggles the Adjust tools panel: it is hidden only when fully visible, and an invisible or gone
 * panel is shown.
 */
package com.obvoria;

import android.view.View;

class AdjustToolsToggleListener implements View.OnClickListener {

	final Adjust adjust;
	
	AdjustToolsToggleListener(Adjust adjust) {
		this.adjust = adjust;
	}
	@Override
	public void onClick(View arg0){
		if(adjust.findViewById(R.id.tools).getVisibility()==View.VISIBLE)
			adjust.setToolsVisible(false);
		else
			adjust.setToolsVisible(true);

	}
}
