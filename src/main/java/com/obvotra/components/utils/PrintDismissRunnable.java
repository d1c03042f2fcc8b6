/*
 * Closes the owner's progress dialog if it is still showing, then has the owner load its order
 * page.
 */
package com.obvotra.components.utils;

class PrintDismissRunnable implements Runnable {
	
	PrintDismissRunnable(SendOrderToPrint owner) {
		this.owner = owner;
	}

	final SendOrderToPrint owner;
	
	@Override
	public void run() {
        if(owner.progressDialog.isShowing()) owner.progressDialog.dismiss(); //clear progress dialog
     
        owner.loadOrderPage();
	}
}
