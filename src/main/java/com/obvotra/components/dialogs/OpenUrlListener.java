/*
 * Turns a dialog button click into opening the entry's link, using the owning NewsChecker's
 * context to start the activity.
 */
package com.obvotra.components.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlListener implements DialogInterface.OnClickListener {

	String url;
	final NewsChecker owner;

	public OpenUrlListener(NewsChecker owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Intent browser = new Intent(android.content.Intent.ACTION_VIEW);

		// With no link, the click only closes the dialog.
		if ((url != null) && !url.equals("")) {
			browser.setData(Uri.parse(url));
			owner.context.startActivity(browser);
		}
	}
}
