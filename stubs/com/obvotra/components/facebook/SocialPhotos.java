// Stand-in for the Facebook photo picker (com.obvotra.components.facebook.SocialPhotos, a sign-in
// service in the original): returns at once the newest picture on the device, from the external
// Pictures folder or the app's own files, as the path in the extra "chosenPhoto" (RESULT_OK), or
// RESULT_CANCELED when there is none.
package com.obvotra.components.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class SocialPhotos extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File newest = null;
        File[] folders = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES), getFilesDir()};
        for (File folder : folders)
            newest = newestPicture(folder, newest, 3);
        if (newest != null)
            setResult(RESULT_OK, new Intent().putExtra("chosenPhoto", newest.getAbsolutePath()));
        else
            setResult(RESULT_CANCELED);
        finish();
    }

    private static File newestPicture(File folder, File newest, int depth) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null)
            return newest;
        for (File file : files) {
            if (file.isDirectory() && depth > 0)
                newest = newestPicture(file, newest, depth - 1);
            else if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")
                    && (newest == null || file.lastModified() > newest.lastModified()))
                newest = file;
        }
        return newest;
    }
}
