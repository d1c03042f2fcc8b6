package com.obvotra.components.leakfixes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdActivity;
import com.obvotra.components.utils.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Registers a global focus change listener on every created activity, so that the
 * {@link InputMethodManager}'s references to views can be cleared through reflection.
 */

class FocusLeakFix extends ActivityCallbacks {

    private final InputMethodManager inputMethodManager;
    private final Field servedViewField;
    private final Field nextServedViewField;
    private final Method finishInputMethod;

    /**
     * @param inputMethodManager the input method manager whose view references are cleared
     * @param servedViewField reflected served view field of the {@link InputMethodManager}
     * @param nextServedViewField reflected next served view field of the {@link InputMethodManager}
     * @param finishInputMethod reflected method that finishes the current input
     **/
    FocusLeakFix(InputMethodManager inputMethodManager, Field servedViewField,
                 Field nextServedViewField, Method finishInputMethod) {
        this.inputMethodManager = inputMethodManager;
        this.servedViewField = servedViewField;
        this.nextServedViewField = nextServedViewField;
        this.finishInputMethod = finishInputMethod;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        //avoid crashes with Admob on this fix
        if (activity instanceof AdActivity) {
            AppUtils.logDebug("", "fix crash AdActivity return");
            return;
        }

        // A new listener per activity, each sharing the same reflected fields and method held by
        // this callback.
        FocusChangeListener focusChangeListener = new FocusChangeListener(inputMethodManager,
                servedViewField, nextServedViewField, finishInputMethod);
        // Registers on the root of the decor view, so focus changes anywhere in the window reach
        // the listener.
        View sourceView = activity.getWindow().getDecorView().getRootView();
        sourceView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }
}
