/*
 * Dialog button listener that views the stored URL from the given activity. When no activity can
 * handle the link, it logs and toasts a not-found message. The message id depends on
 * AppUtils.isManufacturer().
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class StoreClickListener implements DialogInterface.OnClickListener {
    private final String url;
    private final Activity activity;

    StoreClickListener(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // intent to open the store page
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // show an error toast if no app can open the link
        int play_not_found = StringIds.play_not_found;
        // AppUtils.isManufacturer() picks the alternative not-found message.
        if (AppUtils.isManufacturer()) play_not_found = StringIds.amazon_not_found;
        // A null or empty url does nothing beyond the dialog's own dismissal.
        if ( url == null || url.equals("") ) return;
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException a) {
            AppUtils.logError("otherapp",  activity.getString(play_not_found) );
            Toast.makeText(activity, activity.getString(play_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
