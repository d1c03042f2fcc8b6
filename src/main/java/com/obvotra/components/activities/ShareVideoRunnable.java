/*
 * Shares the produced video. If it is not saved yet and no save is running, it first starts a
 * save. It then registers the expected file in MediaStore and opens a share chooser with the
 * resulting URI. When the insert throws or returns null, it falls back to a plain file URI.
 */
package com.obvotra.components.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

import java.io.File;

class ShareVideoRunnable implements Runnable {

    final DoneVideoBaseActivity activity;

    ShareVideoRunnable(DoneVideoBaseActivity done) {
        activity = done;
    }

    @Override
    public void run() {
        // A save starts only when there is neither a finished video nor a save in progress, and
        // processing is marked so later calls skip it.
        if (!activity.videoReady && !activity.processing) {
            activity.saveVideoRunnable.run();
            activity.processing = true;
        }
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Video.Media.TITLE, activity.getAppName() + "Video");
        // DATE_ADDED is in seconds, hence milliseconds divided by 1000; for example, 5000 ms
        // becomes 5.
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        // Only the exact string 3GP selects video/3gpp; any other format, including null or
        // lowercase, is shared as video/mp4.
        if ("3GP".equals(activity.getFormat()))
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gpp");
        else
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // picturesDir and mediaFileName are filled in by VideoDownloader, so this path names the
        // saved file only after that has run.
        String name = activity.picturesDir + "/"+ activity.mediaFileName;
        AppUtils.logInfo("share", "name " + name);
        values.put(MediaStore.Video.Media.DATA, name);
        Uri uri;
        ContentResolver contentResolver = activity.getContentResolver();
        // Any exception from the insert is logged and treated the same as a null result.
        try {
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            AppUtils.logError("DoneVideoActivity", "" + e);
            uri = null;
        }
        if (uri == null) {
            uri = Uri.fromFile(new File(name));
        }
        AppUtils.logDebug("DoneVideoActivity", "uri: " + uri);
        
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard video type lets any app that accepts video receive the stream.
        shareIntent.setType("video/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(StringIds.share)));
        // The share event is logged and the wait overlay hidden on the UI thread after the chooser
        // is launched.
        activity.runOnUiThread(activity.shareDoneRunnable);
    }
}
