/*
 * Shows the connection error dialog on the UI thread. RootUrlRunnable posts it there, and the
 * activity is checked again because kill() may have cleared it by then.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ConnectionHelper;

class ConnectionErrorRunnable implements Runnable {
    final ProgressBackgroundThread owner;

    ConnectionErrorRunnable(ProgressBackgroundThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null) {
            ConnectionHelper.showConnectionError(owner.getActivity());
        }
    }
}
