/*
 * Runnable whose run method does nothing; it keeps the fragment passed to its constructor but
 * never reads it.
 */
package com.obvotra.components.settings;

/**
 * A runnable that does nothing
 */
class NoOpRunnable implements Runnable {
    final SettingsFragment settingsFragment;

    NoOpRunnable(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
    }
}
