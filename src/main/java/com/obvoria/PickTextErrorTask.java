/*
 * Dismisses the PickText progress dialog and shows a long error toast; the activity stays open.
 */
package com.obvoria;

import android.widget.Toast;

class PickTextErrorTask implements Runnable {

	final PickText owner;

	PickTextErrorTask(PickText owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.dismiss();
		Toast.makeText(owner, R.string.error_short, Toast.LENGTH_LONG)
				.show();
	}

}
