/*
 * Loads a preset by id, applies it to the shared OptionsStore and posts the caller's callback.
 * Progress dialog steps are posted to the UI thread before and after this work.
 */
package com.obvoria;

import android.app.Activity;

import com.obvotra.components.optionlist.PresetItem;

/**
 * Runnable  - PresetLoad handler
 */
class PresetLoadRunnable implements Runnable {
    private final Activity activity;
    private final int id;
    private final Runnable callback;

    PresetLoadRunnable(Activity activity, int id, Runnable callback) {
        this.activity = activity;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowProgressRunnable(this, activity));

        // Fetching and applying run on the calling thread. The show, callback and dismiss steps
        // are posted in that order, so the callback sees the new settings before the dialog
        // closes.
        PresetItem p = OptionListPresets.fetchPresetById(activity, id);
        OptionsStore.getInstance(activity).applyPreset(activity, p);

        activity.runOnUiThread(callback);

        activity.runOnUiThread(new DismissProgressRunnable(this));
    }
}
