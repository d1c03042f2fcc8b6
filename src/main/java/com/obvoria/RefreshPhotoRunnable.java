/*
 * Given to PhotoUrl for a shared image. When run, it clears the current dialog's downloading flag
 * and refreshes the preview only if the dialog is showing.
 */
package com.obvoria;

class RefreshPhotoRunnable implements Runnable {
    final LazyMainFragment owner;

    RefreshPhotoRunnable(LazyMainFragment ownerObj) {
        owner = ownerObj;
    }

    @Override
    public void run() {
        if (owner.photoDialog != null) {
            owner.photoDialog.downloading = false;

            if (owner.photoDialog.isShowing()) {
                owner.photoDialog.refreshPreview();
            }
        }
    }
}
