/*
 * Runs one render job on a background thread. run() first resolves the server root URL through
 * RootUrlRunnable, then hands over to the subclass's process(). upload() posts multipart fields,
 * gets the video URL from the response and then polls the server's status file in pollStatus().
 * Progress, completion, errors and cancellation go to the attached activity through
 * ProgressBackgroundInterface. The activity is looked up on each report, so it can be swapped with
 * setActivity(). The job state lives in the static status field, which the helper runnables and
 * other threads also read and write.
 */
package com.obvotra.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.zentevan.opengl.ProgressBackgroundInterface;

import java.util.ArrayList;
import java.util.List;

import com.obvotra.components.StringIds;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.MultipartUploader;
import com.obvotra.components.network.UploadResponse;
import com.obvotra.components.utils.AppUtils;

public abstract class ProgressBackgroundThread extends Thread {

    /**
     * The one job tracked at a time. Replacing it through setInstance() kills the previous thread
     * first.
     */
    private static ProgressBackgroundThread instance;

    /**
     * Static, so one state is shared by every instance and every thread. A new job overwrites the
     * old one's state.
     */
    public static ProgressStatus status = ProgressStatus.NULL;

    private Activity activity = null;

    protected String rootUrl = null;
    /**
     * Percentage sent to the callback. It runs 0 to 30 during upload, rises in updateProgress()
     * while polling, and is reported as 100 when the job is done.
     */
    protected int progress = 0;
    /**
     * Read from the notif_when_done preference, true when unset. It controls the broadcast at the
     * end of pollStatus().
     */
    protected boolean notifyWhenDone = true;
    private Context context = null;

    /**
     * Result URL. After upload() it carries a cachebreaker query, and the status file URL is
     * derived from it.
     */
    protected String videoUrl;

    Runnable connectionErrorRunnable = new ConnectionErrorRunnable(this);
    private Runnable rootUrlTask = new RootUrlRunnable(this);

    public static void setInstance(ProgressBackgroundThread inst) {
        // Killing the old job interrupts its thread and resets the shared status to NULL before
        // the new one is stored.
        if (instance != null) {
            instance.kill();
        }
        instance = inst;
    }

    public static ProgressBackgroundThread getInstance() {
        if (instance == null) {
            AppUtils.logError("ProgressBackgroundThread", "getInstance is null");
        }
        return instance;
    }

    public static boolean isFinished() {
        return status == ProgressStatus.FINISH;
    }

    /**
     * True when no job is running: never started or killed (NULL), finished, or cancelled.
     */
    public static boolean isIdle() {
        return status == ProgressStatus.NULL
                || status == ProgressStatus.FINISH
                || status == ProgressStatus.CANCEL;
    }

    /**
     * Ignored when status is NULL, so after kill() no error reaches the callback. Otherwise it
     * sets ERROR and passes errStr, which may be null, with code -1.
     */
    private void setError(String errStr) {
        if (status != ProgressStatus.NULL) {
            status = ProgressStatus.ERROR;

            if (getCallback() != null) {
                getCallback().onError(-1, errStr);
            }
        }
    }

    /**
     * Detaches the activity so later reports go nowhere. An interrupt during the sleep in
     * pollStatus() ends polling through its InterruptedException handler.
     */
    public void kill() {
        AppUtils.logDebug("ProgressBackgroundThread", "Kill");
        status = ProgressStatus.NULL;
        setActivity((Activity)null);
        if (this.isAlive()) {
            this.interrupt();
        }
    }
    /**
     * With both URLs known the job counts as already done. Status READY makes checkStatus() report
     * onDone with these URLs.
     */
    public ProgressBackgroundThread(Activity activity, String video_url, String root_url) {

        this(activity);

        this.videoUrl = video_url;
        this.rootUrl = root_url;
        if (videoUrl != null && rootUrl != null) {
            status = ProgressStatus.READY;
        }
    }

    /**
     * Preferences are read only when setActivity() accepts the activity.
     */
    public ProgressBackgroundThread(Activity activity) {
        if (setActivity(activity)) {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            notifyWhenDone = prefs.getBoolean("notif_when_done", true);
        }
    }

    /**
     * Null is accepted so kill() can detach. Any other activity must implement
     * ProgressBackgroundInterface, because getCallback() casts to it.
     */
    private boolean isActivityCompatible(Activity activity) {
        return activity == null || activity instanceof ProgressBackgroundInterface;
    }

    /**
     * Returns false and keeps the previous activity when the given one is incompatible. The
     * application context survives detaching and is used for the final broadcast.
     */
    public boolean setActivity(Activity activity) {
        boolean hasWorked = false;
        if (isActivityCompatible(activity)) {
            this.activity = activity;
            if (activity != null) {
                this.context = activity.getApplicationContext();
            }
            hasWorked = true;
            AppUtils.logDebug("ProgressBackgroundThread", "PBT Activity: " + this.activity);
        }
        return hasWorked;
    }

    public Activity getActivity() {
        return activity;
    }

    public ProgressBackgroundInterface getCallback() {
        if (getActivity() != null) {
            return (ProgressBackgroundInterface)getActivity();
        } else {
            return null;
        }
    }

    public abstract String getVideoFormat();

    public abstract void process();

    /**
     * The root URL lookup runs on this thread before process(), and process() is called whatever
     * the lookup did.
     */
    public void run() {
        AppUtils.logDebug("ProgressBackgroundThread", "START THREAD");
        rootUrlTask.run();
        AppUtils.logDebug("ProgressBackgroundThread", "root_url: " + rootUrl);

        process();
    }

    /**
     * Replays the current state to a newly attached activity. For example, PROCESSING with
     * progress 58 calls onProgress(true, 58). CANCEL falls to the default branch and reports
     * nothing.
     */
    public void checkStatus() {
        AppUtils.logDebug("ProgressBackgroundThread", "checkStatus: " + status);
        if (getCallback() != null) {
            switch (status) {
                case NULL:
                    getCallback().onCreateProcess();
                    break;
                case INITIALIZED:
                    getCallback().onStartProcess();
                    break;
                case UPLOADING:
                    getCallback().onProgress(false, progress);
                    break;
                case PROCESSING:
                    getCallback().onProgress(true, progress);
                    break;
                case READY:
                    getCallback().onDone(videoUrl, rootUrl);
                    break;
                case FINISH:
                    getCallback().onCancel();
                    break;
                case ERROR:
                    getCallback().onError(-1, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always sends onCancel to the attached activity and ends with kill(), which leaves status
     * NULL. Only a job in PROCESSING also asks the server to cancel, on a separate thread.
     */
    public void cancel() {
        if (status == ProgressStatus.UPLOADING) {
            AppUtils.logInfo("ProgressBackgroundThread", "Cancel Upload");
            status = ProgressStatus.CANCEL;
        }
        if (status == ProgressStatus.PROCESSING) {
            AppUtils.logInfo("ProgressBackgroundThread", "Cancel Progress");
            status = ProgressStatus.CANCEL;
            String path = getPrefix(videoUrl);

            if (path != null) {
                // kill() below detaches the activity, so by the time the helper checks for a
                // callback there may be none.
                Thread cancel = new Thread(new CancelJobRunnable(this, path));
                cancel.start();
            }
        }

        status = ProgressStatus.CANCEL;
        if (getCallback() != null) {
            getCallback().onCancel();
        }

        kill();
    }

    protected abstract String getPrefix(String url);

    /**
     * Posts the path as the multipart field prefix to the cancel endpoint under rootUrl. The
     * response body is only logged, and the method returns true once the post completes.
     */
    public boolean cancelOnServer(String path) {
        String url = rootUrl + "/main/cancel_supervideo";

        List<MultipartField> postParams = new ArrayList<>(1);

        MultipartField param_data = new MultipartField("prefix", path);

        postParams.add(param_data);
        AppUtils.logDebug("ProgressBackgroundThread",
                "Posting cancel to " + url + " prefix " + path);

        UploadResponse result = MultipartUploader.post(url, postParams);
        AppUtils.logDebug("ProgressBackgroundThread", "responseStr: " + result.getBody());
        return true;
    }



    /**
     * Reports 0 and posts the fields to rootUrl plus upload_url, with upload progress mapped to 0
     * to 30. It takes the video URL from the subclass, reports onUploaded at 30, then switches to
     * PROCESSING and polls on this same thread.
     */
    public void upload(String upload_url, List<MultipartField> postParams) {
        status = ProgressStatus.UPLOADING;

        try {
            progress = 0;
            if (getCallback() != null) {
                getCallback().onProgress(false, progress);
            }
            AppUtils.logDebug("ProgressBackgroundThread", "post params: ");
            for (MultipartField postParam : postParams) {
                AppUtils.logDebug("ProgressBackgroundThread",
                        " " + postParam.getName() + ":" + postParam.getValue());
            }

            String url = rootUrl + upload_url;

            AppUtils.logDebug("post", "posting to " + url);
            UploadResponse result = MultipartUploader.post(url, postParams, new UploadProgressListener(this));
            AppUtils.logDebug("post", "posted");

            String url_download = getVideoUrl(result);

            AppUtils.logDebug("ProgressBackgroundThread", "getVideoURL: " + url_download);
            LogDialog.appendLog("Video url " + url_download);


            AppUtils.logDebug("post", "url download " + url_download);


            // A null URL from getVideoUrl() ends the job with ERROR.
            if (url_download == null) {

                if (getActivity() != null) {
                    setError(getActivity().getString(StringIds.error_short));
                } else {
                    setError(null);
                }
                return;
            }

            String timestamp = MediaSaver.getTimestamp();
            // The query makes each result URL unique. onUploaded receives the URL without it.
            videoUrl = url_download + "?cachebreaker=" + timestamp;
            AppUtils.logDebug("video_url", videoUrl);
            progress = 30;
            if (getCallback() != null) {
                getCallback().onUploaded(url_download, progress);
            }
            status = ProgressStatus.PROCESSING;
            pollStatus();

        } catch (Exception e) {
            // Any exception during upload or polling becomes an ERROR. Its text is the cancel
            // string when an activity is attached.
            AppUtils.logException(e);
            LogDialog.appendLog("Exception Error " + e.getLocalizedMessage());
            if (getActivity() != null) {
                setError(getActivity().getString(StringIds.cancel));
            }
            else {
                setError(null);
            }
        }
    }

    protected abstract String getVideoUrl(UploadResponse response);

    /**
     * Polls the status file derived from videoUrl. The first read happens at once, then up to 20
     * more reads follow two seconds apart, about 40 seconds at most. done gives READY. An error
     * text, an empty or null later read, or running out of reads gives ERROR.
     */
    public void pollStatus() {

        AppUtils.logDebug("ProgressBackgroundThread", "getFormat(): " + this.getVideoFormat());
        String stat = "";
        String status_url;
        // For 3gp jobs an mp4 result is also handled. For example, clip.mp4?cachebreaker=7 becomes
        // clip.status?cachebreaker=7, keeping the query.
        if (getVideoFormat().equalsIgnoreCase("3gp")) {
            AppUtils.logDebug("ProgressBackgroundThread", "ENTRO 3GP");
            status_url = videoUrl.replace(".3gp", ".status");
            if (status_url.contains(".mp4")) {
                AppUtils.logError("ProgressBackgroundThread",
                        "Returned video is not 3gp, is an mp4 instead");
                status_url = status_url.replace(".mp4", ".status");
            }
        }
        else {
            AppUtils.logDebug("ProgressBackgroundThread", "ENTRO MP4");
            status_url = videoUrl.replace(".mp4", ".status");
        }

        AppUtils.logDebug("STATUS", status_url);

        int i = 0;

        CachedDownloader downloader = new CachedDownloader();
        stat = downloader.download(status_url);

        try {
            // Poll the status file every 2 seconds, at most 20 times
            while (!stat.equals("done") && i < 20) {
                updateProgress(i);

                AppUtils.logDebug("STATUS", stat);

                if (stat.contains("error")) {
                    AppUtils.logError("STATUS", "status url " + status_url);
                    AppUtils.logError("STATUS", "ERROR status response " + stat);
                    setError(null);
                    return;
                }

                Thread.sleep(2000);
                i++;

                stat = downloader.download(status_url);

                if (stat == null || stat.equals("")) {
                    setError(null);
                    return;
                }
            }
            if (!stat.equals("done")) {
                setError(null);
                return;
            }
            // READY is set before the callbacks so a later checkStatus() replays onDone.
            status = ProgressStatus.READY;
            if (getCallback() != null) {
                getCallback().onProgress(true, 100);
                getCallback().onDone(videoUrl, rootUrl);
            }

            // Sent even with no activity attached, using the kept application context. It carries
            // the root URL, the job prefix and a ready message.
            if (notifyWhenDone && context != null) {
                AppUtils.logDebug("ProgressBackgroundThread", "notif_whenDone");
                // Reuse the push receiver to show a "video ready" notification
                Intent intent = new Intent();
                intent.setAction("com.google.android.c2dm.intent.RECEIVE");
                intent.addCategory(context.getPackageName());
                intent.putExtra("type", "job");
                intent.putExtra("url", rootUrl);
                intent.putExtra("message",
                        context.getString(StringIds.video_ready_look));
                intent.putExtra("prefix", getPrefix(videoUrl));
                context.sendBroadcast(intent);
            }

        }
        catch (InterruptedException e) {
            AppUtils.logException(e);
            setError(null);
        }

        AppUtils.logDebug("STATUS", "response: " + stat);
    }

    /**
     * Adds 14, 14, 7 and 7 on the first four polls and nothing after. Starting from 30, the bar
     * reaches 44, 58, 65 and 72, then holds until done reports 100. It only advances while an
     * activity is attached.
     */
    private void updateProgress(int i) {
        if (getCallback() != null) {
            switch (i) {
                case 0:
                    progress += 14;
                    getCallback().onProgress(true, progress);
                    break;
                case 1:
                    progress += 14;
                    getCallback().onProgress(true, progress);
                    break;
                case 2:
                    progress += 7;
                    getCallback().onProgress(true, progress);
                    break;
                case 3:
                    progress += 7;
                    getCallback().onProgress(true, progress);
                    break;
                default:
                    progress += 0;
                    getCallback().onProgress(true, progress);
                    break;
            }
        }
    }
}
