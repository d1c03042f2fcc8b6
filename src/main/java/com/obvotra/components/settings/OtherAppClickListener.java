package com.obvotra.components.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

/**
 * Sends a message to the server so it can compute the number of other app installations
 * and launches the store activity to allow the user to install the app
 */
class OtherAppClickListener implements View.OnClickListener {
    final OtherAppsAdapter adapter;
    private final int position;

    OtherAppClickListener(OtherAppsAdapter otherAppsAdapter,
                          int position) {
        adapter = otherAppsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final Intent goToMarket = new Intent(Intent.ACTION_VIEW);

        //Simulates view action for statistics
        new Thread(new StatsPingRunnable(((OtherAppInfo) adapter.apps.get(position)).statsUrl)).start();

        // The catch covers a missing handler for the URL, and also a cleared weak activity
        // reference.
        try {
            goToMarket.setData(Uri.parse(((OtherAppInfo) adapter.apps.get(position)).followUrl));
            ((Activity) adapter.activityRef.get()).startActivity(goToMarket);
        } catch (Exception e) {
            AppUtils.logError("market", "Error launching market app otherapps");
        }
    }



}
