package com.obvotra.components.settings;

import android.content.Context;

import com.obvotra.components.dialogs.DialogHelper;
import com.obvotra.components.dialogs.DialogState;
import com.obvotra.components.utils.AppUtils;

class LoadTasksRunnable implements Runnable {
    final LazyMenuFragment fragment;

    LoadTasksRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The activity can detach between these calls; a null pointer from that is logged, not
        // thrown.
        try {
            if (fragment.getActivity() != null) {
                // The dialog-state step is posted only while the activity's dialog state is not
                // yet handled.
                if (!DialogState.isHandled(fragment.getActivity())) {
                    fragment.getActivity().runOnUiThread(fragment.dialogStateRunnable);
                }

                // Results are always posted, after the dialog-state step and before the dialog.
                fragment.getActivity().runOnUiThread(fragment.resultRunnable);

                // The dialog is posted only if it has not been shown before.
                if (!DialogHelper.wasShown((Context) fragment.getActivity())) {
                    fragment.getActivity().runOnUiThread(fragment.dialogRunnable);
                }
            }
        } catch (NullPointerException e) {
            AppUtils.logException(e);
        }
    }
}
