/*
 * Confirm action for a server choice dialog. It finds the checked radio button, sets the matching
 * render server URL as an override, runs the follow-up action and dismisses the dialog. If nothing
 * is checked it shows a toast instead and skips the action.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class ServerSelectAction implements Runnable{
    private final RadioGroup radioGroup;
    private final Activity parentActivity;
    private final Runnable action;
    private final AppCustomDialog appDialog;

    ServerSelectAction(RadioGroup argGroup, Activity argActivity, Runnable argAction, AppCustomDialog argDialog){
        radioGroup=argGroup;
        parentActivity=argActivity;
        action=argAction;
        appDialog=argDialog;
    }

    @Override
    public void run() {
        int checkedServer = radioGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked.
        if (checkedServer != -1) {
            int count = radioGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                // Every child must be a RadioButton, and child i maps to renderServerUrls[i], so
                // the group's order must match that array.
                RadioButton b = (RadioButton) radioGroup.getChildAt(i);
                AppUtils.logDebug("ServerDialog", i+" checked "+b.isChecked()+" getid "+b.getId()+" id "+checkedServer);
                if (b.isChecked() && b.getId() == checkedServer) {
                    AppUtils.logDebug("ServerDialog", AppConfig.renderServerUrls[i]);
                    ServerConfig.setOverride(AppConfig.renderServerUrls[i], "RENDER", (i>0));
                }
            }
            // Runs once after the loop, whether or not any child matched the checked id.
            action.run();
        } else {
            Toast.makeText(parentActivity, StringIds.select_server_first, Toast.LENGTH_LONG).show();
        }

        // Runs in both branches, so the toast case also closes the dialog.
        if (appDialog!=null) appDialog.dismiss();
    }
}
