/*
 * Adapts a Runnable to a view click listener; the AppCustomDialog it holds is kept but not used
 * when clicked.
 */
package com.obvotra.components.dialogs;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
    final AppCustomDialog owner;
    private final Runnable action;

    RunnableClickListener(AppCustomDialog owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        this.action.run();
    }
}
