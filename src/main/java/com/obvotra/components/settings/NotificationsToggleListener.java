/*
 * Handles the push notifications switch. Turning it on needs a connection: the enabled flag goes
 * into the package-named preference file, and the device registers with ADM or GCM depending on
 * AppUtils.isManufacturer(). Then the "notify when done" controls become usable. Without a
 * connection, the fragment's settingsRunnable runs on the UI thread and the switch is unchecked.
 * Turning it off unregisters from GCM, clears both flags, stores the time and disables four
 * controls. It then calls the fragment's delayEnableNotifications.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.notifications.GcmNotifications;
import com.obvotra.components.utils.AppUtils;

class NotificationsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used for registration, the package-named preference file and the toast, while the fragment
     * supplies the views.
     */
    private final Activity activity;
    private final SharedPreferences preferences;
    final SettingsFragment fragment;

    NotificationsToggleListener(SettingsFragment fragment, Activity activity, SharedPreferences preferences) {
        this.fragment = fragment;
        this.activity = activity;
        this.preferences = preferences;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (ConnectionHelper.isConnected((Context) this.fragment.getActivity())) {
                // Stored first, in the file GcmNotifications.initialize reads it from.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putBoolean("notifications_enabled", true).commit();
                if (AppUtils.isManufacturer()) {
                    AppUtils.logInfo("SETTINGS", "registering in settings");
                    com.obvotra.components.notificationsAmazon.ADMRegistration.registerDevice(this.activity);
                } else {
                    GcmNotifications.initialize(this.activity);
                }

                SharedPreferences.Editor editor = this.preferences.edit();
                // The "notify when done" controls are only enabled here, not checked, so their
                // state is left to the user.
                this.fragment.notificationsWhenDoneToggle.setEnabled(true);
                this.fragment.notificationsWhenDoneLayout.setEnabled(true);
                AppUtils.logDebug("SettingsFragment", "Notifications enabled");
                editor.commit();
            } else {
                this.fragment.getActivity().runOnUiThread(this.fragment.settingsRunnable);
                // This unchecks a button that is still checked, so the listener fires again with
                // false and runs the disable branch below.
                buttonView.setChecked(false);
            }
        } else {
            GcmNotifications.unregisterAsync(this.activity);
            SharedPreferences.Editor editor = this.preferences.edit();
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putBoolean("notifications_enabled", false).commit();
            // Turning off also clears "notif_when_done" in the passed-in preferences and stores
            // the current epoch milliseconds under "notification_disabled_time".
            editor.putBoolean("notif_when_done", false);
            AppUtils.logDebug("SettingsFragment", "Notifications disabled");
            editor.putLong("notification_disabled_time", System.currentTimeMillis());
            editor.commit();
            // The main switch and its row are disabled too; EnableButtonsRunnable is the code
            // shown that enables these two again.
            this.fragment.notificationsToggle.setEnabled(false);
            this.fragment.notificationsLayout.setEnabled(false);
            this.fragment.notificationsWhenDoneToggle.setEnabled(false);
            this.fragment.notificationsWhenDoneLayout.setEnabled(false);
            this.fragment.notificationsWhenDoneToggle.setChecked(false);
            Toast.makeText(this.activity, StringIds.unregistering_notifications, Toast.LENGTH_LONG).show();
            this.fragment.delayEnableNotifications();
        }
    }
}
