/*
 * Copies the image at a URI string to a fixed output path on a background thread through
 * ImageUtils.copyImageToFile, then on the main thread runs the callback only when the copy
 * produced a file.
 */
package com.obvotra.components.image;

import android.content.Context;
import android.os.AsyncTask;

import com.obvotra.components.utils.AppUtils;

import java.io.File;

/**
 * task for copying an image asynchronous way
 */
public class ImageCopyTask extends AsyncTask <String, Void, File> {

    private Context context;
    private String outputPath;
    private Runnable callback;

    public ImageCopyTask(Context context, String outputPath, Runnable callback) {
        this.context = context;
        this.outputPath = outputPath;
        this.callback=callback;
    }

    /**
     * Only the first URI string is used, and a false result from the copy turns the returned file
     * into null, which suppresses the callback.
     */
    protected File copyImage(String... uriStr){
        File file=null;
        try {
            file = new File(outputPath);
            if (!ImageUtils.copyImageToFile(context, uriStr[0], outputPath)) {
                file=null;
            }
        } catch (NullPointerException e) {
            AppUtils.logException(e);
        }
        return file;
    }

    protected void notifyCompleted(File file) {
        if (file!=null && callback!=null) callback.run();
    }

    @Override
    protected File doInBackground(String... uriStr) {
        return copyImage(uriStr);
    }

    @Override
    protected void onPostExecute(File file)    {
        notifyCompleted(file);
    }
}
