/*
 * Negative-button handler for the clear-favorites dialog; it does nothing, so choosing cancel only
 * closes the dialog.
 */
package com.obvotra.components.utils;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
	
	ClearCancelListener() {}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {        
    	/* User clicked Cancel */
    }
}
