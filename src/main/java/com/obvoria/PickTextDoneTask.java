/*
 * Dismisses the progress dialog and finishes PickText with RESULT_OK. It returns cacheFile's path
 * as chosenPhoto, or an empty string when no cache file was set.
 */
package com.obvoria;

import android.app.Activity;
import android.content.Intent;

class PickTextDoneTask implements Runnable {

	final PickText owner;

	PickTextDoneTask(PickText owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressDialog.dismiss();
		
		Intent data = new Intent();

		if (owner.cacheFile != null) {
			data.putExtra("chosenPhoto", owner.cacheFile.toString());
		} else {
			data.putExtra("chosenPhoto", "");
		}

		owner.setResult(Activity.RESULT_OK, data);

		owner.finish();

		
	}

}
