/*
 * Switches the shared status row to its failed state: the spinner is hidden, and the result icon
 * is shown with the delete drawable and the short error text. It changes the same views as the
 * done and progress runnables, and it has to run on the UI thread.
 */
package com.obvotra.components.settings;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;

class ErrorStatusRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ErrorStatusRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoStatusLayout.setVisibility(View.VISIBLE);
        fragment.view.findViewById(ComponentViewIds.progress_video_status).setVisibility(View.GONE);
        fragment.view.findViewById(ComponentViewIds.ok_video_status).setBackgroundResource(DrawableIds.delete);
        fragment.view.findViewById(ComponentViewIds.ok_video_status).setVisibility(View.VISIBLE);
        ((TextView) fragment.view.findViewById(ComponentViewIds.text1)).setText(StringIds.error_short);
    }
}
