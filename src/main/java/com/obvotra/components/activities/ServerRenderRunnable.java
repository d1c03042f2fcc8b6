/*
 * Runs on a background thread to set activity.renderUrl, then runs the subclass's uploadTask on
 * that same thread.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;

class ServerRenderRunnable implements Runnable {
    final ImageProcessActivity activity;

    ServerRenderRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    public void run() {
        //"get_render" means the render url is looked up at runtime, otherwise the configured value is used

        if (AppConfig.renderEndpointKey.equals("get_render")) {
            // The subclass's value is used first. ServerConfig is asked only when that value is
            // null or empty, and a null result posts renderFailed to the UI thread and skips the
            // upload.
            activity.renderUrl = activity.getRenderUrl();
            if (activity.renderUrl ==null || activity.renderUrl.equals("")) {
                activity.renderUrl = ServerConfig.fetchRenderUrl(activity);
                if (activity.renderUrl ==null) {
                    activity.runOnUiThread(activity.renderFailed);
                    return;
                }
            }
        }
        else {
            // Any other configured key is used directly as the render URL.
            activity.renderUrl = AppConfig.renderEndpointKey;
        }

        activity.uploadTask.run();
    }
}
