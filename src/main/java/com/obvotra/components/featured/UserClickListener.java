/*
 * Opens a web page listing all creations by the author of the shown creation, using the fragment's
 * userId. If no app handles the view intent, the error is only logged.
 */
package com.obvotra.components.featured;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

/**
 * Opens the page listing all creations of the shown creation's author.
 */
class UserClickListener implements View.OnClickListener {

    final CreationPreviewFragment outer;

    UserClickListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // userId is appended to the query string as it stands, with no encoding.
            i.setData(Uri.parse("http://creations-site.example/user-creations.php?user_id=" + outer.userId));
            outer.startActivity(i);
        } catch (Exception e) {
            AppUtils.logError("link", "Cannot open link");
        }
    }
}
