/*
 * One-shot layout listener. After a layout pass, it asks the owner for the left padding that
 * matches a column count and applies it to the grid, then unregisters itself. It removes itself
 * from the observer it was given while that observer is alive, otherwise from the view's current
 * observer. The SDK level picks which removal call is used.
 */
package com.obvotra.components.optionlist;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class LeftPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {

        if (this != null) {
            AppUtils.logDebug("setListLeftPadding", "ENTRO GET ACTIVITY ALIVE");
            int lrp = owner.computeLeftPadding(column);
            AppUtils.logDebug("setListLeftPadding","lrp:"+lrp);
            // Only left padding is set; top, right and bottom are forced to 0.
            owner.gridView.setPadding(lrp,0,0,0);
        }
        AppUtils.logDebug("OptionList","entering onGlobalLayout!!");
        // Below API 16 only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener
        // arrived in API 16.
        if (AppConfig.sdkVersion < 16) {
            // A captured observer can stop being alive when the view tree changes, and using a
            // dead one throws, so the view is asked for its current observer instead.
            if (observer.isAlive())
                observer.removeGlobalOnLayoutListener(this);
            else {
                ViewTreeObserver to = view.getViewTreeObserver();
                to.removeGlobalOnLayoutListener(this);
            }
        } else {
            if (observer.isAlive())
                observer.removeOnGlobalLayoutListener(this);
            else {
                ViewTreeObserver to = view.getViewTreeObserver();
                to.removeOnGlobalLayoutListener(this);
            }
        }
    }

    private final ViewTreeObserver observer;
    private final View view;
    private final int column;
    final OptionListActivity owner;

    LeftPaddingLayoutListener(OptionListActivity owner, int column, ViewTreeObserver observer, View view) {
        this.owner = owner;
        this.column = column;
        this.observer = observer;
        this.view = view;
    }
}
