/*
 * Runnable that hides the connection dialog for the grid fragment's activity. It does nothing once
 * the fragment has no activity.
 */
package com.obvotra.components.featured;

import com.obvotra.components.network.ConnectionHelper;

class DismissTask implements Runnable {

    final UsersCreationsFragment fragment;

    DismissTask(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null)
            ConnectionHelper.hideConnectionDialog(fragment.getActivity());
    }
}
