package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obvotra.components.StringIds;

/**
 * Dialog offering the full version: the positive button opens its store page.
 */
public class UpgradeDialog {

    /**
     * A null title uses the short "get full version" string; a null text leaves only the message.
     */
    public static void showUpgradeDialog(final Activity act, String title, String text, final String marketUrl,
                                         String positive, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title != null ? title : act.getString(StringIds.get_full_version_short));
        builder.setMessage(text != null ? text + "\n\n" + message : message);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            }
        });
        builder.setNegativeButton(act.getString(StringIds.no_thanks), null);
        builder.create().show();
    }
}
