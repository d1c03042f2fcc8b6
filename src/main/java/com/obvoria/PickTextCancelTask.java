package com.obvoria;

/**
 * Despite its name, resubmits the text.
 */
class PickTextCancelTask implements Runnable {

	final PickText owner;

	PickTextCancelTask(PickText owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.submitText();
		
	}

}
