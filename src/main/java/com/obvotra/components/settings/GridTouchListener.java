/*
 * Feeds every grid touch to the fragment's scale detector and, on touch down, starts paging or
 * resets the pinch state. It blocks the swipe container from taking the event while a scale is in
 * progress, and it always returns false so the grid still gets scrolls and clicks.
 */
package com.obvotra.components.settings;

import android.view.MotionEvent;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

class GridTouchListener implements View.OnTouchListener {
    final LazyMenuFragment fragment;

    GridTouchListener(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        boolean scaleHandled = fragment.scaleDetector.onTouchEvent(motionEvent);
        // While the detector handles a pinch, the swipe-to-refresh parent must not take the
        // gesture over as a pull.
        fragment.swipeContainer.requestDisallowInterceptTouchEvent(scaleHandled);

        switch (action) {
            // 0 is MotionEvent.ACTION_DOWN, so this runs once at the start of each touch.
            case 0:
                if (fragment.adapter != null && fragment.isNearEnd(fragment.adapter.getCount())) {
                    AppUtils.logDebug("LazyMenuAbs", "last page visible AdapterCount: " + fragment.gridView.getCount());
                    AppUtils.logDebug("LazyMenuAbs", "last page end: " + fragment.adapter.isDownloadDone());
                    // More items are fetched only while the adapter still has pages to download;
                    // otherwise any spinner left running is stopped.
                    if (!fragment.adapter.isDownloadDone()) {
                        fragment.bringMore();
                    } else {
                        fragment.swipeContainer.setRefreshing(false);
                    }
                }
                // Resetting here gives each new gesture a fresh scale of 1.0 and lets
                // GridScaleListener change the size once more.
                fragment.scaleFactor = 1.0F;
                fragment.isScaling = false;
                break;
            default:
                break;
        }

        return false;
    }
}
