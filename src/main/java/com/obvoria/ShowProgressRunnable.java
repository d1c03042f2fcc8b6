/*
 * Creates and shows a please-wait dialog with no title, and stores it in the static
 * OptionListPresets.progressDialog, where DismissProgressRunnable later closes it.
 */
package com.obvoria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

/**
 * Runnable  - show progress handler
 */
class ShowProgressRunnable implements Runnable {
    final PresetLoadRunnable loader;
    private final Activity activity;

    ShowProgressRunnable(PresetLoadRunnable loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        OptionListPresets.progressDialog = new ProgressDialog(activity);
        // requestWindowFeature is called before show, as window features must be requested before
        // the dialog's content is set.
        OptionListPresets.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        OptionListPresets.progressDialog.setMessage(activity.getString(R.string.please_wait));
        OptionListPresets.progressDialog.show();
    }
}
