/*
 * One-shot global-layout listener. On the first layout after it is registered, it sets the grid's
 * padding from the fragment's computed left padding, but only while the fragment has an activity,
 * and then removes itself. The observer passed in at construction is preferred for removal; if
 * that observer is no longer alive, the view's current observer is used instead.
 */
package com.obvotra.components.featured;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class LeftPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UsersCreationsFragment fragment;

    private final int listId;

    private final ViewTreeObserver observer;
    private final View view;

    LeftPaddingLayoutListener(UsersCreationsFragment fragment, int listId,
                              ViewTreeObserver viewTreeObserver, View view) {
        this.fragment = fragment;
        this.listId = listId;
        observer = viewTreeObserver;
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {

        if (fragment.getActivity() != null) {
            AppUtils.logDebug("setListLeftPadding", "ENTRO GET ACTIVITY ALIVE");
            int lrp = fragment.computeLeftPadding(listId);
            AppUtils.logDebug("setListLeftPadding", "lrp:" + lrp);
            // lrp becomes the left padding and half of it the top padding, so 30 gives (30, 15, 0,
            // 0). Right and bottom are reset to zero.
            fragment.gridView.setPadding(lrp, lrp / 2, 0, 0);
        }

        AppUtils.logDebug(UsersCreationsFragment.tag, "entering onGlobalLayout!!");

        // removeGlobalOnLayoutListener is the older name for the same removal;
        // removeOnGlobalLayoutListener exists only from Jelly Bean onward, which is why NewApi is
        // suppressed.
        if (AppConfig.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            // A ViewTreeObserver can stop being alive when the hierarchy changes, and calling
            // remove on a dead observer throws IllegalStateException.
            if (observer.isAlive()) {
                observer.removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        } else {
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
        }
    }
}
