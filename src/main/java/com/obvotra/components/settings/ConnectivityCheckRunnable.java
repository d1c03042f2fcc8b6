/*
 * Runnable that shows the connection dialog from ConnectionHelper and keeps the returned dialog in
 * the fragment's shared loadingDialog field.
 */
package com.obvotra.components.settings;

import com.obvotra.components.network.ConnectionHelper;

class ConnectivityCheckRunnable implements Runnable {
    final SettingsFragment fragment;

    ConnectivityCheckRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Only while the fragment is still attached
        if (this.fragment.getActivity() != null) {
            this.fragment.loadingDialog = ConnectionHelper.showConnectionDialog(this.fragment.getActivity());
        }
    }
}
