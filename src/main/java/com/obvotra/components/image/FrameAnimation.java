/*
 * Cycles an ImageView through an array of drawable resource ids. start posts a FrameTicker on the
 * Handler, and the ticker reposts itself every frameDelay milliseconds while running is true and
 * the softly held view still exists.
 */
package com.obvotra.components.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimation {
  final FrameAnimationManager manager;

  Bitmap cachedBitmap;
  Handler handler;

  private int[] frames;
  private int frameIndex;

  int frameDelay;

  boolean running;

  boolean scheduled;
  SoftReference viewRef;

  public FrameAnimation(FrameAnimationManager manager, ImageView view, int[] frames, int frameRate) {
    this.manager = manager;
    this.cachedBitmap = null;
    // new Handler() binds to the Looper of the thread that builds the animation, so every tick
    // runs on that thread, normally the main one.
    this.handler = new Handler();

    this.frames = frames;
    this.frameIndex = -1;
    this.viewRef = new SoftReference(view);
    this.running = false;
    this.scheduled = false;

    // Whole milliseconds per frame: a rate of 15 gives 1000 / 15 = 66. The rate must be positive
    // and frames non-empty, because frames[0] is shown at once.
    this.frameDelay = (1000 / frameRate);
    view.setImageResource(frames[0]);
  }


  final int nextFrame()
  {
    this.frameIndex += 1;

    if (this.frameIndex >= this.frames.length) {
      this.frameIndex = 0;
    }

    return this.frames[this.frameIndex];
  }

  public synchronized void start() {
    this.running = true;

    if (!this.scheduled) {
      FrameTicker ticker = new FrameTicker(this);
      this.handler.post(ticker);
    }
  }

  public synchronized void stop() {
    this.running = false;
  }
}
