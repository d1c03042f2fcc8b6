/*
 * Turns the notifications row and its switch back on, after NotificationsToggleListener disables
 * both when notifications are switched off.
 */
package com.obvotra.components.settings;

import com.obvotra.components.utils.AppUtils;

class EnableButtonsRunnable implements Runnable {
    final SettingsFragment fragment;

    EnableButtonsRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // A missing view gives a NullPointerException; it and any other exception are logged
        // instead of escaping the runnable.
        try {
            this.fragment.notificationsLayout.setEnabled(true);
            this.fragment.notificationsToggle.setEnabled(true);
        } catch (Exception e) {
            AppUtils.logError("Settings", "Handler failed to activate notification button");
        }
    }
}
