/*
 * Runs on a background thread and posts the refresh steps back to the UI thread in order: the
 * connection dialog if offline, then the reload, then the connection-state update if still
 * offline.
 */
package com.obvotra.components.settings;


import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.utils.AppUtils;

class LoadTasksRunnable implements Runnable {
    final LazyMenuFragment fragment;

    LoadTasksRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.getActivity() != null) {
                // Connectivity is checked twice, so a connection that drops or returns between the
                // two posts changes only the later step.
                if (!ConnectionHelper.isConnected(fragment.getActivity())) {
                    fragment.getActivity().runOnUiThread(fragment.loadStateRunnable);
                }

                fragment.getActivity().runOnUiThread(fragment.reloadRunnable);

                if (!ConnectionHelper.isConnected(fragment.getActivity())) {
                    fragment.getActivity().runOnUiThread(fragment.screenRefreshRunnable);
                }
            }
        } catch (NullPointerException e) {
            AppUtils.logException(e);
        }
    }
}
