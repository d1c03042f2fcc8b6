/*
 * Card-dialog entry labelled with the author. When reset is invoked, it opens a fixed
 * user-creations web page with the creation's userId as the user_id query value. The ACTION_VIEW
 * intent is started from the adapter's context, and failures are only logged.
 */
package com.obvotra.components.featured;

import android.content.Intent;
import android.net.Uri;

import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.utils.AppUtils;

class OpenUserCreationsItem extends TextHolder {
    final CreationsAdapter outer;
    private CreationInfo creation;

    public OpenUserCreationsItem(CreationsAdapter outer, String text, CreationInfo creation) {
        super(text);
        this.outer = outer;
        this.creation = creation;
    }

    @Override
    public void reset() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(
                    "http://creations-site.example/user-creations.php?user_id="+creation.userId));
            outer.context.startActivity(i);
        } catch (Exception e) {
            AppUtils.logError("link", "Cannot open link");
        }

    }


};
