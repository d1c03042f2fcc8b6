/*
 * Handles one tick of a FrameAnimation and reposts itself. It stops, and clears scheduled, once
 * the animation is stopped or its view has been collected.
 */
package com.obvotra.components.image;

import android.widget.ImageView;

class FrameTicker implements Runnable {
	final FrameAnimation animation;
	
	FrameTicker(FrameAnimation animation) {
	   this.animation = animation;
	}
	
	@Override
	public void run() {
	    ImageView view = (ImageView) this.animation.viewRef.get();
	    
	    if ((!this.animation.running) || (view == null)) {
	      this.animation.scheduled = false;
	      return;
	    }
	
	    this.animation.scheduled = true;
	    // Reposting before the visibility check keeps the loop alive while the view is hidden;
	    // hidden ticks simply don't advance the frame.
	    this.animation.handler.postDelayed(this, this.animation.frameDelay);
	
	    if (!view.isShown()) {
	      return;
	    }
	
	    int frameId = this.animation.nextFrame();
	    
	    if (this.animation.cachedBitmap != null) {
	      ImageLoader.loadResourceThumb(view.getContext(), frameId, view);
	    }
	    else {
	      view.setImageResource(frameId);
	    }
	}
}
