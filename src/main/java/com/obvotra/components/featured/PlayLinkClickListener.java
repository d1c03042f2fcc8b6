package com.obvotra.components.featured;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

/**
 * Opens the store page of the app the creation was made with; an unknown app has no link.
 */
class PlayLinkClickListener implements View.OnClickListener {

    final CreationPreviewFragment outer;

    PlayLinkClickListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        String link = outer.linkForType(outer.appName);
        // An empty link means the app is unknown, so nothing is opened.
        if (link.equals(""))
            return;
        // A failure to start the activity, such as there being no app for the link, is only
        // logged.
        try {
            outer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            AppUtils.logError("market", "Error launching market app");
        }
    }
}
