/*
 * Switches the shared status row to its busy state. The processing flag picks "processing" or
 * "uploading" text; the spinner is shown and the result icon is hidden. It changes the same views
 * as the done and error runnables, so whichever runs last decides what is shown.
 */
package com.obvotra.components.settings;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;

class ProgressStatusRunnable implements Runnable {
    final LazyMenuFragment fragment;
    private final boolean processing;

    ProgressStatusRunnable(LazyMenuFragment fragment, boolean processing) {
        this.fragment = fragment;
        this.processing = processing;
    }

    @Override
    public void run() {
        if (processing) {
            ((TextView) fragment.view.findViewById(ComponentViewIds.text1)).setText(StringIds.processing);
        } else {
            ((TextView) fragment.view.findViewById(ComponentViewIds.text1)).setText(StringIds.uploading_state);
        }

        fragment.videoStatusLayout.setVisibility(View.VISIBLE);
        fragment.view.findViewById(ComponentViewIds.progress_video_status).setVisibility(View.VISIBLE);
        fragment.view.findViewById(ComponentViewIds.ok_video_status).setVisibility(View.GONE);
    }
}
