package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.image.ImageLoader;

/**
 * Dialog offering the full version: the positive button opens its store page.
 */
public class UpgradeDialog {

    /**
     * The callers pass the locked item's image and its name (FullVersionDialogs names them title and
     * text): the image is shown above the message and the name is the title. Without them the dialog
     * has the short "full version" title and only the message.
     */
    public static void showUpgradeDialog(final Activity act, String imageUrl, String name, final String marketUrl,
                                         String positive, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(name != null ? name : act.getString(StringIds.get_full_version_short));
        builder.setMessage(message);
        // The image view is added only when an url is given. DrawableIds.no_thumb is passed to the
        // loader along with it.
        if (imageUrl != null) {
            ImageView image = new ImageView(act);
            // adjustViewBounds makes the view keep the image's aspect ratio when the dialog sizes
            // it.
            image.setAdjustViewBounds(true);
            ImageLoader.loadThumbActivity(act, imageUrl, image, DrawableIds.no_thumb);
            builder.setView(image);
        }
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // marketUrl is parsed only when the button is clicked.
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            }
        });
        // A null listener means No thanks only closes the dialog.
        builder.setNegativeButton(act.getString(StringIds.no_thanks), null);
        builder.create().show();
    }
}
