package com.obvotra.components.cache;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan callback passed to the media scanner; completion needs no further action.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // nothing to do once the scan is done
    }
}
