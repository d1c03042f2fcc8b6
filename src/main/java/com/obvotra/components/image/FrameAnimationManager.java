/*
 * Lazily created single instance that builds FrameAnimation objects for image views.
 */
package com.obvotra.components.image;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;

@SuppressLint("NewApi")
public class FrameAnimationManager {

	private static FrameAnimationManager instance;

	public int frameRate = 30;

	private int[] frames = {
			DrawableIds.icon_favorite,
			DrawableIds.icon_favorite,
			DrawableIds.icon_favorite
	};

	private int[] secondaryFrames = {
			DrawableIds.icon_favorite,
			DrawableIds.icon_favorite,
			DrawableIds.icon_favorite
	};

	private FrameAnimationManager() {
		// Does nothing. Pattern to restrict direct usage of constructor
	}

	public static FrameAnimationManager getInstance() {
		if (instance == null) {
			instance = new FrameAnimationManager();
		}

		return instance;
	}

	public FrameAnimation createAnimation(ImageView imageView, int[] array) {
		// Each animation gets a fixed rate of 15 frames per second, 66 ms per frame, rather than
		// the frameRate field.
		return new FrameAnimation(this, imageView, array, 15);
	}
}
