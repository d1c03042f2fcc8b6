/*
 * Runs once on the first global layout pass to set the list's left padding for the given view id,
 * then unregisters itself so later layouts don't repeat the work.
 */
package com.obvotra.components.settings;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    final LazyMenuFragment fragment;
    private final int viewId;
    private final ViewTreeObserver observer;
    private final View view;            // The target view for ViewTreeObserver retrieval

    GlobalLayoutRemover(LazyMenuFragment fragment, int viewId, ViewTreeObserver observer, View view) {
        this.fragment = fragment;
        this.viewId = viewId;
        this.observer = observer;
        this.view = view;
    }

    /**
     * NewApi is suppressed because the API 16 removal method is referenced, but it is only reached
     * on SDK 16 and up.
     */
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        fragment.setListLeftPadding(viewId);
        AppUtils.logDebug("LazyMenuAbs", "entering onGlobalLayout!!");

        // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
        // deprecated removeGlobalOnLayoutListener.
        if (AppConfig.sdkVersion < 16) {
            // A ViewTreeObserver that is no longer alive throws when used, so in that case the
            // view's current observer is fetched instead of the stored one.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        } else {
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
