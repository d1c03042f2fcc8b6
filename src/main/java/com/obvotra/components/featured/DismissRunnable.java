/*
 * Closes SendToFeatured's progress dialog if it is still showing, then calls its openCreation.
 */
package com.obvotra.components.featured;

class DismissRunnable implements Runnable {
    final SendToFeatured outer;

    DismissRunnable(SendToFeatured outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.progressDialog.isShowing()) {
            outer.progressDialog.dismiss();
        }
        outer.openCreation();
    }

}
