/*
 * Builds the OpenGL preview on the UI thread. It finds the render container, hides it, and creates
 * an OpenglView from the stored render and animation settings. It then stores that view in the
 * activity's glView field and adds it to the container. The activity is reached through the parent
 * OpenGlSetupRunnable.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.FrameLayout;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppUtils;

import io.zentevan.opengl.AnimationInfo;
import io.zentevan.opengl.OpenglView;
import io.zentevan.opengl.RenderInfo;

class OpenGlViewRunnable implements Runnable {

    final OpenGlSetupRunnable parent;
    private final RenderInfo renderInfo;
	private final AnimationInfo animationInfo;

    OpenGlViewRunnable(OpenGlSetupRunnable p, RenderInfo ri, AnimationInfo ai) {
        parent = p;
        renderInfo = ri;
        animationInfo = ai;
    }

    public void run() {
        AppUtils.logDebug("DoneVideoActivity", "BEFORE NEW OPENGL");
        AppUtils.logDebug("DoneVideoActivity", "ri: " + renderInfo);
        AppUtils.logDebug("DoneVideoActivity", "ai: " + animationInfo);
        AppUtils.logDebug("DoneVideoActivity", "DoneVideoActivity.this: " + parent.activity);
        AppUtils.logDebug("DoneVideoActivity", "aplication context: " + parent.activity.getApplicationContext());

        // The layout must contain render_container as a FrameLayout, or the cast or the calls
        // below fail.
        FrameLayout container = (FrameLayout) parent.activity.findViewById(ComponentViewIds.render_container);

        // INVISIBLE hides the container while keeping its layout space as the GL view is attached.
        container.setVisibility(View.INVISIBLE);

        AppUtils.logDebug("DoneVideoActivity", "CREATE VIEW RENDERING");

        // The view is built from the application context, and the activity itself is also handed
        // to OpenglView; the result is kept on the activity so other code can reach it.
        parent.activity.glView = new OpenglView(parent.activity.getApplicationContext(), renderInfo, animationInfo, parent.activity);

        AppUtils.logDebug("DoneVideoActivity", "AFTER NEW OPENGL");
                    
        container.addView(parent.activity.glView);
    }
}
