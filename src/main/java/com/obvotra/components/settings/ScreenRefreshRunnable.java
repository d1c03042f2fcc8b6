package com.obvotra.components.settings;

import com.obvotra.components.dialogs.DialogHelper;

class ScreenRefreshRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ScreenRefreshRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may be detached when this runs, and then no dialog is shown.
        if (fragment.getActivity() != null) {
            DialogHelper.showDialog(fragment.getActivity());
        }
    }
}
