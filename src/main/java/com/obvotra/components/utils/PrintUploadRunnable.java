/*
 * Uploads the owner's selected work to the API's /main/upload endpoint and opens the order; any
 * exception is logged, so none escapes run().
 */
package com.obvotra.components.utils;

import com.obvotra.components.network.ServerConfig;

class PrintUploadRunnable implements Runnable{

	PrintUploadRunnable(SendOrderToPrint owner) {
		this.owner = owner;
	}
	
	final SendOrderToPrint owner;

	@Override
	public void run() {
	    //try to upload image
	    try {
	    	owner.uploadPhotoAndOpenOrder( ServerConfig.getApiUrl(owner) + "/main/upload", owner.selectedWorkPath );
	    }
	    catch(Exception e) {
	    	AppUtils.logDebug("PrintOrder", "Error creating image to post");
	    	AppUtils.logException(e);
	    }
	}
}
