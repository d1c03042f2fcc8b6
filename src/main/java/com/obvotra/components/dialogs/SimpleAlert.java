package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.obvotra.components.StringIds;

/**
 * A plain alert with a title, a message and an OK button.
 */
public class SimpleAlert {

    /**
     * Needs a live activity, because both the builder and the OK label come from it.
     */
    public static void showAlert(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(activity.getString(StringIds.ok_normal), null).create().show();
    }
}
