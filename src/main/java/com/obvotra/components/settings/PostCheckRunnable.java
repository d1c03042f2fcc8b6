/*
 * Hops onto the UI thread to run FinishLoadRunnable, which refers back to this object to reach the
 * fragment.
 */
package com.obvotra.components.settings;

class PostCheckRunnable implements Runnable {
    final LazyMenuFragment fragment;

    PostCheckRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must still have an activity when this runs.
        fragment.getActivity().runOnUiThread(new FinishLoadRunnable(this));
    }
}
