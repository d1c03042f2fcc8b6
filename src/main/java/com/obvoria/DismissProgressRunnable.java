/*
 * Closes the shared preset-loading progress dialog on the UI thread.
 */
package com.obvoria;

/**
 * Runnable  - dismiss progress handler
 */
class DismissProgressRunnable implements Runnable {
    final PresetLoadRunnable loader;

    DismissProgressRunnable(PresetLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        OptionListPresets.progressDialog.dismiss();
        // ShowProgressRunnable must have created the dialog first; the static field is cleared
        // afterwards.
        OptionListPresets.progressDialog = null;
    }
}
