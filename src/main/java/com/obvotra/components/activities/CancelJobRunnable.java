/*
 * Runs on its own thread after a job is cancelled during processing. It asks the server to cancel,
 * then reads the job's status file. If that file reports cancellation, it notifies the attached
 * activity and kills the owning thread.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppUtils;

class CancelJobRunnable implements Runnable {
    final ProgressBackgroundThread owner;
    private final String path;

    CancelJobRunnable(ProgressBackgroundThread owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        if (owner.cancelOnServer(path)) {
            // The status file sits beside the video with its extension swapped. For example, a
            // videoUrl ending in clip.mp4 gives ext .mp4 and a status URL ending in clip.status.
            // replace() swaps every occurrence of ext.
            String ext = owner.videoUrl
                    .substring(owner.videoUrl.lastIndexOf("."));
            AppUtils.logDebug("ProgressBackgroundThread", "ext: " + ext);

            String status_url = owner.videoUrl.replace(ext, ".status");

            String status = new CachedDownloader().download(status_url);

            AppUtils.logDebug("ProgressBackgroundThread", "status: " + status);

            // Only a status text containing cancelled counts as success. Any other text is logged
            // and the owner is left as it is.
            if (status.contains("cancelled")) {
                AppUtils.logDebug("ProgressBackgroundThread", "cancelled: ok");
                if (owner.getCallback() != null) {
                    owner.getCallback().onCancel();
                }
                owner.kill();
            } else {
                AppUtils.logError("ProgressBackgroundThread", "Not cancelled");
            }

        }
        else {
            AppUtils.logError("ProgressBackgroundThread", "Not cancelled");
        }
    }
}
