/*
 * Downloads the image at the given URL into a cache file on a background thread and shows progress
 * on the activity's bar. On success it hands control to the activity's onDone runnable. The
 * activity is held only through a weak reference, so each phase looks it up again and does nothing
 * if it is gone. Success is signalled by setting imageFile after the whole body is written. Any
 * exception posts showRetry instead.
 */
package com.obvotra.components.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, Void> {
    /**
     * Byte count at which the next 10% log line is written. It starts at 5% of totalBytes.
     */
    float progressStep;
    /**
     * Length taken from the response. getContentLength gives -1 when the length is unknown, and
     * then the bar stays at 30.
     */
    int totalBytes;
    /**
     * Taken from the activity on the first progress update (value 0) and reused for every later
     * update.
     */
    private ProgressBar progressBar = null;
    WeakReference activityRef = null;
    private int bytesRead = 0;

    public DownloadTask(ImageProcessActivity activity) {
        this.activityRef = new WeakReference<ImageProcessActivity>(activity);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        int currentTotal = progress[0];
        ImageProcessActivity activity = (ImageProcessActivity) activityRef.get();
        if (activity!=null) {
            // The zero update is published before the body is read, so the bar is fetched and set
            // to 30 before any byte count uses it.
            if (currentTotal == 0) {
                this.progressBar = activity.getProgressBar();
                this.progressBar.setProgress(30);
            }
            // With totalBytes 200000, the first threshold is 10000, and each crossing adds 20000
            // (10%).
            if (((float) currentTotal) >= this.progressStep) {
                this.progressStep += ((float) this.totalBytes) / 10.0f;
                AppUtils.logDebug("Go", "Progress was changed in 10%");
            }
            if (this.totalBytes > 0) {
                // Maps bytes onto 30..100. For example, 100000 of 200000 bytes gives round(0.5 *
                // 70) + 30 = 65.
                this.progressBar.setProgress(Math.round(((float) currentTotal) / ((float) this.totalBytes) * 70.0f) + 30);
            }
            this.progressBar.invalidate();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        ImageProcessActivity activity = (ImageProcessActivity) activityRef.get();
        // A null imageFile means doInBackground already posted showRetry, so nothing more is done
        // here.
        if (activity!=null && activity.imageFile!=null) {
            activity.getProgressBar().setVisibility(View.GONE);
            activity.onDone.run();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        ImageProcessActivity activity = (ImageProcessActivity) activityRef.get();
        if (activity!=null) {
            File mFile = null;

            URL mUrl = null;

            HttpURLConnection conn = null;

            InputStream is = null;
            try {
                // These activity fields are written from the background thread. The cache file
                // name comes from MediaSaver, built from the cache path, the app name and jpg.
                activity.imageUrl = params[0];

                activity.cachePath = AppUtils.getCacheDirectory(activity).getAbsolutePath();

                activity.cacheFileName = MediaSaver.getFileName(activity, activity.cachePath, activity.getAppName(), "jpg");

                mFile = new File(activity.cachePath, activity.cacheFileName);

                mUrl = new URL(activity.imageUrl);

                LogDialog.appendLog("Image url " + activity.imageUrl);
                LogDialog.appendLog("Image file download " + mFile.getAbsolutePath());

                AppUtils.logInfo("download", "saving tmp image " + activity.imageUrl + " in " + mFile.getAbsolutePath());

                conn = (HttpURLConnection) mUrl.openConnection();
                conn.setRequestProperty("Cache-Control", "no-cache");

                conn.setConnectTimeout(activity.connectTimeout);
                conn.setReadTimeout(activity.readTimeout);

                this.totalBytes = conn.getContentLength();
                // This is the rounded 5% of the length, for example 10000 for 200000 bytes.
                this.progressStep = (float) Math.round(((float) this.totalBytes) * 0.05f);
                publishProgress(new Integer[]{Integer.valueOf(0)});

                is = conn.getInputStream();

                BufferedInputStream bufferedInput = new BufferedInputStream(is);

                FileOutputStream fos = new FileOutputStream(mFile);

                byte[] buffer = new byte[1024];

                int nbytes;

                // Copies in 1 KB chunks until read returns -1, publishing the running total before
                // each write.
                while (true) {
                    nbytes = bufferedInput.read(buffer);
                    this.bytesRead += nbytes;
                    if (nbytes == -1)
                        break;

                    publishProgress(new Integer[]{Integer.valueOf(this.bytesRead)});
                    fos.write(buffer, 0, nbytes);

                }

                fos.close();

                AppUtils.logInfo("download", "downloaded " + activity.imageUrl + " in " + mFile.getAbsolutePath());

                // imageFile is set last, after the stream is closed, and onPostExecute treats it
                // as the success flag.
                activity.savedTemp = true;
                activity.imageFile = mFile;

            } catch (Exception ex) {
                // A bad URL, a timeout or an I/O error posts showRetry and leaves imageFile
                // unchanged.
                if (activity != null)
                    activity.runOnUiThread(activity.showRetry);
                return null;

            } finally {

                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (activity != null) {
                if (activity.imageFile == null)
                    activity.runOnUiThread(activity.showRetry);
            }

        }
        return null;
    }
}
