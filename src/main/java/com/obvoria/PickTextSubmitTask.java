/*
 * Runnable wrapper that calls submitText on the PickText owner each time it runs.
 */
package com.obvoria;

/**
 * Submits the text again.
 */
class PickTextSubmitTask implements Runnable {

	final PickText owner;

	PickTextSubmitTask(PickText owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.submitText();
		
	}

}
