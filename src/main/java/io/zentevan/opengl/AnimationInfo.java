/*
 * Holds an animation's start rectangle, i fields, and end rectangle, f fields, as float corner
 * coordinates, plus an animation kind code and an animator family code. The constructor picks the
 * Ken Burns kind with the single-texture animator, and changeAnimator replaces both codes
 * together.
 */
package io.zentevan.opengl;

import android.graphics.Rect;

public class AnimationInfo {
	
	public static final int SINGLE_TEXTURE_ANIMATOR = 0; 
	public static final int DOUBLE_TEXTURE_ANIMATOR = 1;
	
	public float ix0;
	public float iy0;
	public float ix1;
	public float iy1;
	public float fx0;
	public float fy0;
	public float fx1;
	public float fy1;
	public int kind;
	public int animator_kind;
	
	public AnimationInfo(Rect start_pos, Rect end_pos)
	{
		this.ix0 = start_pos.left;
		this.iy0 = start_pos.top;
		this.ix1 = start_pos.right;
		this.iy1 = start_pos.bottom;
		
		this.fx0 = end_pos.left;
		this.fy0 = end_pos.top;
		this.fx1 = end_pos.right;
		this.fy1 = end_pos.bottom;
		
		this.kind = AnimationKind.SingleTextureAnimKenburns;
		this.animator_kind = SINGLE_TEXTURE_ANIMATOR;
	}
	
	/**
	 * Both codes are stored as given, without range checks.
	 */
	public void changeAnimator(int animator_kind, int kind) {
		this.kind = kind;
		this.animator_kind = animator_kind;
	}

}
