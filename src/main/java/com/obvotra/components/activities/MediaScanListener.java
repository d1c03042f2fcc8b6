/*
 * Callback that VideoDownloader passes to MediaScannerConnection.scanFile; when the scanner
 * finishes indexing the saved video, it logs the file path and the URI the scanner assigned.
 */
package com.obvotra.components.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obvotra.components.utils.AppUtils;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

     final VideoDownloader downloader;

    MediaScanListener(VideoDownloader down) {
        downloader = down;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        AppUtils.logInfo("mediascanner", "scan completed uri " + uri + " path " + path);
    }
}
