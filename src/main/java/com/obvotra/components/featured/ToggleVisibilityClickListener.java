/*
 * Click handler that toggles ScreenSlidePage's left and right arrows separately. A visible arrow
 * plays the platform slide-out animation and becomes invisible, while a hidden one fades in and
 * becomes visible. Because each arrow is tested on its own, arrows that start out of step stay out
 * of step.
 */
package com.obvotra.components.featured;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ToggleVisibilityClickListener implements View.OnClickListener {

    final ScreenSlidePage outer;

    ToggleVisibilityClickListener(ScreenSlidePage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

        if (outer.leftArrow.getVisibility() == View.VISIBLE) {

            // INVISIBLE keeps the arrow's layout space, so nothing around it shifts when it hides.
            Animation out = AnimationUtils.makeOutAnimation(
                    outer.getBaseContext(), true);
            outer.leftArrow.startAnimation(out);
            outer.leftArrow.setVisibility(View.INVISIBLE);
        } else {

            Animation out = AnimationUtils.loadAnimation(outer.getBaseContext(),
                    android.R.anim.fade_in);
            outer.leftArrow.startAnimation(out);
            outer.leftArrow.setVisibility(View.VISIBLE);
        }

        if (outer.rightArrow.getVisibility() == View.VISIBLE) {

            // Passing true makes both arrows leave toward the right.
            Animation out = AnimationUtils.makeOutAnimation(
                    outer.getBaseContext(), true);
            outer.rightArrow.startAnimation(out);
            outer.rightArrow.setVisibility(View.INVISIBLE);
        } else {

            Animation out = AnimationUtils.loadAnimation(outer.getBaseContext(),
                    android.R.anim.fade_in);
            outer.rightArrow.startAnimation(out);
            outer.rightArrow.setVisibility(View.VISIBLE);
        }
    }

}
