package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

/**
 * Debug log of a processing run: lines are collected with appendLog and shown (then cleared) by
 * showLog while the debug dialog setting (debug_dialog_pref, held in AppConfig.debugLogDialog) is on.
 */
public class LogDialog {
    private static final StringBuilder log = new StringBuilder();

    /**
     * Synchronized with showLog, so no line is lost between reading and clearing the buffer.
     */
    public static synchronized void appendLog(String line) {
        AppUtils.logDebug("LogDialog", line);
        log.append(line).append('\n');
    }

    public static synchronized void showLog(String title, Activity activity) {
        String text = log.toString();
        // The buffer is cleared even when the dialog is off or there is no activity, so lines
        // never pile up across runs.
        log.setLength(0);
        if (!AppConfig.debugLogDialog || activity == null)
            return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(activity.getString(StringIds.ok_normal), null).create().show();
    }
}
