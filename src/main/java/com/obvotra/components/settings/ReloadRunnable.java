/*
 * Calls fragment.updateScreen(), so it can be posted to a thread or passed along as a callback.
 */
package com.obvotra.components.settings;

class ReloadRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ReloadRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateScreen();
    }
}
