/*
 * Builds a server-picker dialog of one radio button per configured render server URL, with OK and
 * cancel actions. The OK action gets the radio group and the caller's callback; the cancel action
 * gets the dialog. The dialog is returned without being shown.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvotra.components.ColorIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;

public class ServerSelectionDialogs {

    public static AppCustomDialog createServerDialog(Activity context, Runnable onOKClick) {
        String title = context.getString(StringIds.choose_server);

        // The array is indexed the same way as the group's children, so rb[i] and rg.getChildAt(i)
        // refer to the same button.
        final RadioButton[] rb = new RadioButton[AppConfig.renderServerUrls.length];
        RadioGroup rg = new RadioGroup(context);

        for (int i=0; i<AppConfig.renderServerUrls.length; i++) {
            rb[i] = new RadioButton(context);
            rb[i].setText(AppConfig.renderServerUrls[i]);
            rb[i].setTextColor(context.getResources().getColor(ColorIds.white));
            rg.addView(rb[i]);
        }

        // When saving is disabled the first server is checked and also written to the shared
        // renderEndpointKey, so the choice shown matches the config.
        if (!AppConfig.enableSave) {
            ((RadioButton)rg.getChildAt(0)).setChecked(true);
            AppConfig.renderEndpointKey = AppConfig.renderServerUrls[0];
        }
        else {
            // Buttons are matched to the saved key by their text; if no URL matches exactly, no
            // button starts checked.
            for (int i=0; i<AppConfig.renderServerUrls.length; i++) {
                if (rb[i].getText().equals(AppConfig.renderEndpointKey))
                    ((RadioButton)rg.getChildAt(i)).setChecked(true);
            }
        }

        String ok = context.getString(StringIds.ok);
        String cancel = context.getString(StringIds.cancel);
        // The radio group is the dialog body, and the two labels take the first two button slots.
        AppCustomDialog serverdialog = new AppCustomDialog (context, title, rg, ok, cancel, "", 1, null, 0);

        // The OK action gets the group so it can read the checked button when clicked, plus the
        // callback to run.
        ServerSelectAction serverAction = new ServerSelectAction(rg, context, onOKClick, serverdialog);

        DismissDialogRunnable2 dismissRunnable = new DismissDialogRunnable2(serverdialog);

        serverdialog.setFirstListener(serverAction);
        // The first listener holds the selection action and the second holds the dismiss action.
        serverdialog.setSecondListener(dismissRunnable);
        return serverdialog;
    }
}
