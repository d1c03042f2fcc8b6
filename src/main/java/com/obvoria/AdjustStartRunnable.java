/*
 * A runnable that opens the Adjust screen's dialog for choosing a picture or a video when it runs.
 */
package com.obvoria;

class AdjustStartRunnable implements Runnable {

	final Adjust adjust;
	
	AdjustStartRunnable(Adjust adjust) {
		this.adjust = adjust;
	}
	@Override
	public void run(){
		adjust.showPictureOrVideoDialog();
	}
}
