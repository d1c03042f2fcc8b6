/*
 * Carries render and animation settings and, whatever thread runs it, posts an OpenGlViewRunnable
 * to the activity's UI thread, where views may be created and attached.
 */
package com.obvotra.components.activities;

import io.zentevan.opengl.AnimationInfo;
import io.zentevan.opengl.RenderInfo;

class OpenGlSetupRunnable implements Runnable {

    /**
     * Package-visible so OpenGlViewRunnable can reach the activity through its parent.
     */
    final DoneVideoBaseActivity activity;
    private final RenderInfo renderInfo;
	private final AnimationInfo animationInfo;

    OpenGlSetupRunnable(DoneVideoBaseActivity done, RenderInfo ri, AnimationInfo ai) {
        activity = done;
        renderInfo = ri;
        animationInfo = ai;
    }

    public void run() {
        activity.runOnUiThread(new OpenGlViewRunnable(this, renderInfo, animationInfo));
    }
}
