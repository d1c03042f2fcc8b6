/*
 * Shows the upgrade prompt that points to the full-version package. Both public overloads use the
 * same body, which lists three extras, each on its own bullet line.
 */
package com.obvoria;

import android.app.Activity;

import com.obvotra.components.dialogs.UpgradeDialog;
import com.obvotra.components.utils.AppConfig;

public class FullVersionDialogs {

    public static void showFullVersionDialog(Activity act){
        // With no title or text given, the plain get_full_version2 label is used for the positive
        // button.
        showFullVersionDialog(act, null, null, false);
    }

    public static void showFullVersionDialog(Activity act, String title, String text){
        // When the caller supplies a title and text, the button switches to the template label.
        showFullVersionDialog(act, title, text, true);
    }

    private static void showFullVersionDialog(Activity act, String title, String text, boolean template){
        String positive;
        if (template)
            positive = act.getString(R.string.get_full_version_template);
        else
            positive = act.getString(R.string.get_full_version2);

        UpgradeDialog.showUpgradeDialog(act, title, text, AppConfig.obvoRiaFullPackage,
        positive, "* "+ act.getString(R.string.get_full_version_2000) +"\n\n"
                    + "* "+ act.getString(R.string.get_full_version_noAds) +"\n\n"
                    + "* "+ act.getString(R.string.get_full_version_HD));

    }
}
