/*
 * Dismisses the AppCustomDialog it was built with; AboutDialogHelper installs it as that dialog's
 * first listener, and a null dialog makes it a no-op.
 */
package com.obvotra.components.dialogs;

class DismissDialogRunnable implements Runnable {
    final AboutDialogHelper owner;
    private final AppCustomDialog customDialog;

    DismissDialogRunnable(AboutDialogHelper owner, AppCustomDialog customDialog) {
        this.owner = owner;
        this.customDialog = customDialog;
    }

    @Override
    public void run() {
        if (this.customDialog != null) {
            this.customDialog.dismiss();
        }

    }
}
