/*
 * Removes the activity's OpenGL view when ShowErrorRunnable handles a local-mode error.
 */
package com.obvotra.components.activities;

class RemoveRenderViewRunnable implements Runnable {
    final ShowErrorRunnable parentRunnable;

    RemoveRenderViewRunnable(ShowErrorRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    @Override
    public void run() {
        parentRunnable.activity.removeGlView();
    }
}
