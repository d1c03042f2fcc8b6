/*
 * Saves the finished video into a per-app folder under the public Movies directory. For
 * server-side creation it downloads uploadedUrl over HTTP; for local creation it copies the file
 * at that path. On success it posts videoSavedRunnable, sets videoReady and asks the media scanner
 * to index the file. On an IOException it removes any partial file and shows an error toast. In
 * both cases processing is cleared at the end.
 */
package com.obvotra.components.activities;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class VideoDownloader implements Runnable {

    final DoneVideoBaseActivity activity;

    VideoDownloader(DoneVideoBaseActivity done) {
        activity = done;
    }

    public void run() {
        File file = null;
        FileOutputStream outputStream = null;
        try {
            // picturesDir and mediaFileName are stored on the activity so ShareVideoRunnable and
            // VideoSavedRunnable can rebuild the same path.
            activity.picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                    + "/" +activity.getAppName();
            // A null or empty format falls back to MP4 when choosing a unique file name.
            if (activity.getFormat() != null && !activity.getFormat().equals("")) {

                activity.mediaFileName = MediaSaver.getUniqueFileName(activity.getBaseContext(), activity.picturesDir,
                		activity.getAppName(), activity.getFormat());
            } else {
            	activity.mediaFileName = MediaSaver.getUniqueFileName(activity.getBaseContext(), activity.picturesDir,
                		activity.getAppName(), "MP4");
            }
            BufferedInputStream bis;
            file = new File(activity.picturesDir, activity.mediaFileName);
            // uploadedUrl holds a remote URL for server-side creation and a filesystem path for
            // local creation.
            if (!activity.localCreation) {
                URL url = new URL(activity.uploadedUrl);
                AppUtils.logInfo("download", "filename " + file.getAbsolutePath());
                URLConnection connection = url.openConnection();
                connection.setRequestProperty("Cache-Control", "no-cache");
                // Connect and read timeouts of 30 s each make a stalled server end in an
                // IOException, which is handled below.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                bis = new BufferedInputStream(connection.getInputStream());
            } else {
                bis = new BufferedInputStream(new FileInputStream(activity.uploadedUrl));
            }
            outputStream = new FileOutputStream(file);

            // Copies in 1 KB chunks, writing only as many bytes as each read returned; read gives
            // -1 at end of stream.
            byte buffer[] = new byte[1024];
            int dataSize;
            while ((dataSize = bis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, dataSize);
            }
            // The output is closed before success is announced, so the file is complete on disk
            // when the player and scanner use it.
            outputStream.close();
            activity.runOnUiThread(activity.videoSavedRunnable);
            activity.videoReady = true;

            String mime_type = "video/mp4";
            if ("3GP".equals(activity.getFormat()))
                mime_type = "video/3gpp";

            // Scanning makes the new file visible to media apps; MediaScanListener only logs the
            // outcome.
            MediaScannerConnection.scanFile( activity.getApplicationContext(), new String[] { file.toString() },
                    new String[] { mime_type }, new MediaScanListener(this));

        } catch (IOException e) {
            AppUtils.logError("ImageManager", "Error: " + e);
            // outputStream is non-null only once the file was opened, so a failure while
            // connecting leaves nothing to delete; otherwise the partial file is closed and
            // deleted.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
            // Views and toasts must be touched on the UI thread, so the error feedback is posted
            // there.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (activity.findViewById(ComponentViewIds.wait_frame) != null)
                        activity.findViewById(ComponentViewIds.wait_frame).setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(StringIds.error_short), Toast.LENGTH_LONG).show();
                }
            });
        }
        // Reached after both success and IOException, clearing the flag ShareVideoRunnable checks
        // before starting another save.
        activity.processing = false;
    }
}
