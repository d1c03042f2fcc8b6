/*
 * Opens FingerPaint on the selected view's mask and expects a result under request code 14. It
 * sends the mask's imagePath and index with finish set to true. First it copies the selected
 * view's state into a new CustomDrawableView stored as owner.lastView, so the owner keeps the
 * state from before painting. It does nothing when there are no views.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

import com.obvotra.components.views.CustomDrawableView;

class AdjustPaintClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustPaintClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.views.size() > 0) {
            owner.lastView = new CustomDrawableView(owner, false);
            owner.lastView.copyStateFrom(owner.views.get(owner.currentIndex));

            Intent intent_paint = new Intent(owner.getBaseContext(), FingerPaint.class);
            intent_paint.putExtra("chosenPhoto", owner.views.get(owner.currentIndex).mask.imagePath);
            intent_paint.putExtra("index", owner.views.get(owner.currentIndex).mask.index);
            intent_paint.putExtra("finish", true);
            owner.startActivityForResult(intent_paint, 14);
        }
    }
}
