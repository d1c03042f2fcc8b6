/*
 * Runnable that opens the connection dialog on the fragment's activity and stores it in the
 * fragment's loadingDialog field, which onPause dismisses.
 */
package com.obvotra.components.featured;

import com.obvotra.components.network.ConnectionHelper;

class DialogOpenTask implements Runnable {
    final UsersCreationsFragment fragment;

    DialogOpenTask(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog = ConnectionHelper.showConnectionDialog(fragment.getActivity());
    }
}
