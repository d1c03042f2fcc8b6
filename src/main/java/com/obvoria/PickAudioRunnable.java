/*
 * Asks the system, through a chooser, for any audio content, and the pick comes back to Options
 * with request code 3.
 */
package com.obvoria;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.obvotra.components.utils.AppUtils;

/**
 * Pick audio handler
 *
 */
class PickAudioRunnable implements Runnable {
    final Options options;

    PickAudioRunnable(Options options) {
        this.options = options;
    }

    @Override
    public void run() {
        Intent target = new Intent();
        target.setAction( Intent.ACTION_GET_CONTENT );
        target.setType( "audio/*" );
        try {
            options.startActivityForResult(Intent.createChooser(target, "Select Audio "), 3);
        } catch (ActivityNotFoundException anfe) {
            AppUtils.logErrorWithThrowable("Options", "ERROR", anfe );
            Toast toast = Toast.makeText(options, options.getString(R.string.select_error) + " " + options.getString(R.string.no_gallery_detected), Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
