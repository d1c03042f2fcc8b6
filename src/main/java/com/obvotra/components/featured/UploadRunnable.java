/*
 * Background task that uploads SendToFeatured's selectedWork to the upload server's /main/upload
 * path. Any exception is logged and not rethrown.
 */
package com.obvotra.components.featured;

import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

class UploadRunnable implements Runnable {
    final SendToFeatured outer;

    UploadRunnable(SendToFeatured outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.uploadImage(ServerConfig.getUploadServer(outer) + "/main/upload", outer.selectedWork);

        } catch (Exception e) {
            AppUtils.logDebug("Creations", "Error creating image to post");
            AppUtils.logException(e);
        }
    }
}
