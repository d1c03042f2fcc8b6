/*
 * No-op negative-button handler for the restore dialog; choosing cancel only closes it.
 */
package com.obvotra.components.utils;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
	
	RestoreCancelListener() {}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	/* User clicked Cancel */
    }
}
