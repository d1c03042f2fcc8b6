/*
 * Animation listener for a LoaderImageView overlay that logs when the animation starts and ends
 * and makes the overlay visible as soon as it starts.
 */
package com.obvotra.components.views;

import android.view.View;
import android.view.animation.Animation;

import com.obvotra.components.utils.AppUtils;

class OverlayAnimationListener implements Animation.AnimationListener {

    final LoaderImageView image;

    OverlayAnimationListener(LoaderImageView li) {
        image = li;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AppUtils.logDebug("LoaderImageView", "overlay onAnimationStart");
        // Shown at the start rather than the end so the overlay can be seen while it animates; the
        // end callback leaves visibility as it is.
        image.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppUtils.logDebug("LoaderImageView", "overlay onAnimationEnd");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
