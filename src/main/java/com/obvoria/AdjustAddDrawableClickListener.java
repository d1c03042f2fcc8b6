/*
 * When clicked, duplicates the drawable selected in the Adjust owner. It builds a new
 * CustomDrawableView tied to the selection layout and copies the selected view into it. It adds
 * the copy to the bubbles layout or the frame layout, appends it to the owner's views list and
 * leaves it as currentView. With an empty views list the click does nothing.
 */
package com.obvoria;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvotra.components.views.CustomDrawableView;

class AdjustAddDrawableClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustAddDrawableClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.views.size() > 0) {

            // cv is the source view; its selectionMode is used twice, once as a constructor
            // argument and once to pick the parent layout below.
            final CustomDrawableView cv = owner.views.get(owner.currentIndex);

            owner.currentView = new CustomDrawableView(owner, true, true,
                    (FrameLayout) owner.findViewById(R.id.selectionlayout), cv.selectionMode);

            owner.currentView.setScaleType(ImageView.ScaleType.MATRIX);

            AbsListView.LayoutParams lpview = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            owner.currentView.setLayoutParams(lpview);

            owner.currentView.copyFrom(cv);

            //add the new element to the view of the proper level
            if (cv.selectionMode == 2) {
                owner.bubblesLayout.addView(owner.currentView);
            } else {
                owner.frameLayout.addView(owner.currentView);
            }

            //add the new view to the views list
            owner.views.add(owner.currentView);

            //enable buttons again
            owner.setButtonsEnabled(true);

            owner.sendViewToBack(owner.currentView);
        }
    }
}
