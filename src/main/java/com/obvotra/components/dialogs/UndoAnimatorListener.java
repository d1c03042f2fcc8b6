/*
 * Runs when the undo bar's fade-out ends: it hides the bar and clears its message and token, the
 * same end state as an immediate hide.
 */
package com.obvotra.components.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class UndoAnimatorListener extends AnimatorListenerAdapter {
    final UndoBar bar;

    UndoAnimatorListener(UndoBar argBar) {
        bar = argBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.barView.setVisibility(View.GONE);
        bar.undoMessage = null;
        bar.undoToken = null;
    }
}
