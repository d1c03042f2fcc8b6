/*
 * No-op negative-button handler for the backup dialog; choosing cancel only closes it.
 */
package com.obvotra.components.utils;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
	
	SaveCancelListener() {}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	/* User clicked Cancel */
    }
}
