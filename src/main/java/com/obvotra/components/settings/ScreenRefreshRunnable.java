/*
 * Updates the shown connection state through ConnectionHelper; nothing happens once the fragment
 * has no activity.
 */
package com.obvotra.components.settings;

import com.obvotra.components.network.ConnectionHelper;

class ScreenRefreshRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ScreenRefreshRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            ConnectionHelper.updateConnectionState(fragment.getActivity());
        }
    }
}
