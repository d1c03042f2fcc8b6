/*
 * Handles the dialog's don't-show-again button. It sets GPS_problem in the "hinter" preferences,
 * which isPlayServicesAvailable reads to return false without showing the dialog again.
 */
package com.obvotra.components.notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class GpsProblemListener implements DialogInterface.OnClickListener {
    private final Context context;

    GpsProblemListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("hinter", 0);
        SharedPreferences.Editor spe = sp.edit();  // Get the editor
        spe.putBoolean("GPS_problem", true);
        spe.commit();
    }
}
