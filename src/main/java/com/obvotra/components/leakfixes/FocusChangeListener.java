/*
 * Works around input method manager references that keep a destroyed activity's views alive. As a
 * global focus listener it moves an attach-state listener to each newly focused view. When that
 * view detaches, it queues itself as an idle handler. When the queue goes idle, it reads the
 * manager's served and next-served views through the reflected fields it was given. If either
 * view's window is gone, it calls the reflected finish method and clears the next-served field.
 * Otherwise it keeps following the served view.
 */
package com.obvotra.components.leakfixes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.obvotra.components.utils.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Follows the focused view; once it is detached, clears at the next idle moment the input method
 * manager's served views that point into a window that is gone, so the activity can be collected.
 */
class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener,
        View.OnAttachStateChangeListener, MessageQueue.IdleHandler {

    private final InputMethodManager inputMethodManager;
    private final Field servedViewField;
    private final Field nextServedViewField;
    private final Method finishInputMethod;

    FocusChangeListener(InputMethodManager inputMethodManager, Field servedViewField,
                        Field nextServedViewField, Method finishInputMethod) {
        this.inputMethodManager = inputMethodManager;
        this.servedViewField = servedViewField;
        this.nextServedViewField = nextServedViewField;
        this.finishInputMethod = finishInputMethod;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus moving to nothing keeps watching the old view, since it may still detach later.
        if (newFocus == null)
            return;
        if (oldFocus != null)
            oldFocus.removeOnAttachStateChangeListener(this);
        // A check queued by an earlier detach is dropped because focus has moved to a live view.
        Looper.myQueue().removeIdleHandler(this);
        newFocus.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        Looper.myQueue().removeIdleHandler(this);
        // Removing first keeps only one idle handler queued even if several views detach before
        // the queue goes idle.
        Looper.myQueue().addIdleHandler(this);
    }

    @Override
    public boolean queueIdle() {
        try {
            // The manager's fields are read and written while holding its monitor.
            synchronized (inputMethodManager) {
                View servedView = (View) servedViewField.get(inputMethodManager);
                View nextServedView = (View) nextServedViewField.get(inputMethodManager);
                // A stale reference in either field is enough to finish the input connection.
                if (isGone(servedView) || isGone(nextServedView)) {
                    finishInputMethod.invoke(inputMethodManager);
                    // The next served view is cleared after the finish call so it no longer points
                    // into the closed window.
                    nextServedViewField.set(inputMethodManager, null);
                } else if (servedView != null) {
                    // Still shown: follow it so the check runs again when it goes.
                    servedView.removeOnAttachStateChangeListener(this);
                    // Removing first keeps the listener from being attached to the same view
                    // twice.
                    servedView.addOnAttachStateChangeListener(this);
                }
            }
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("FocusLeakFix", "could not clear the input method views", e);
        }
        // Runs once; a later detach queues it again.
        return false;
    }

    /** True when the view belongs to a window that is no longer shown. */
    private static boolean isGone(View view) {
        // Only a view whose window visibility is GONE is checked further; a null or still-visible
        // view counts as not gone.
        if (view == null || view.getWindowVisibility() != View.GONE)
            return false;
        Activity activity = findActivity(view.getContext());
        // With no activity or no window to compare against, the view is treated as gone.
        if (activity == null || activity.getWindow() == null)
            return true;
        View decorView = activity.getWindow().peekDecorView();
        // The view counts as gone only if the activity's decor view is absent or also GONE.
        return decorView == null || decorView.getWindowVisibility() == View.GONE;
    }

    private static Activity findActivity(Context context) {
        // Unwraps the ContextWrapper chain until an Activity is found; returns null if the chain
        // ends at a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
