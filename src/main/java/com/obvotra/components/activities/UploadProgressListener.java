/*
 * Maps the uploader's progress onto the first 30 points of the job's progress bar. For example, a
 * reported 50 becomes round(15.0) = 15, in line with the 30 that upload() sets once the post
 * returns.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ProgressListener;
import com.obvotra.components.utils.AppUtils;

class UploadProgressListener implements ProgressListener {
    final ProgressBackgroundThread owner;

    UploadProgressListener(ProgressBackgroundThread owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float progress) {
        AppUtils.logDebug("ProgressBackgroundThread", "Upload progress " + progress);
        if (owner.getCallback() != null) {
            owner.getCallback().onProgress(false, Math.round(progress * 0.3f));
        }
    }
}
