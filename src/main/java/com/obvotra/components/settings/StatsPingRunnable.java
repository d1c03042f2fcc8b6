/*
 * Requests a stats URL through MultipartUploader on whatever thread runs it, such as a new Thread.
 */
package com.obvotra.components.settings;

import com.obvotra.components.network.MultipartUploader;

class StatsPingRunnable implements Runnable {
    String url;

    public StatsPingRunnable(String urlInput) {
        url = urlInput;
    }

    @Override
    public void run() {
        MultipartUploader.requestUrl(url);
    }
}
