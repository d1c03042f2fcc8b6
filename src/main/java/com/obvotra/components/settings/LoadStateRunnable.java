package com.obvotra.components.settings;

import com.obvotra.components.dialogs.DialogHelper;

class LoadStateRunnable implements Runnable {
    final LazyMenuFragment fragment;

    LoadStateRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The dialog is only created while attached; otherwise progressDialog is not changed.
        if (fragment.getActivity() != null) {
            fragment.progressDialog = DialogHelper.createDialog(fragment.getActivity());
        }
    }
}
