/*
 * Shows the connection dialog and keeps it in fragment.progressDialog; nothing happens if the
 * fragment has no activity.
 */
package com.obvotra.components.settings;

import com.obvotra.components.network.ConnectionHelper;

class LoadStateRunnable implements Runnable {
    final LazyMenuFragment fragment;

    LoadStateRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.progressDialog = ConnectionHelper.showConnectionDialog(fragment.getActivity());
        }
    }
}
