/*
 * Integer codes for animation kinds, as stored in AnimationInfo.kind. The single-texture codes run
 * from 0 to 5 and the double-texture codes from 9 to 12, so no kind is assigned to 6, 7 or 8.
 */
package io.zentevan.opengl;

public class AnimationKind {
	
	public static final int SingleTextureAnimKenburns = 0;
	public static final int SingleTextureAnimZigZag = 1;
	public static final int SingleTextureAnimVerticalRotation = 2;
	public static final int SingleTextureAnimHorizontalRotation = 3;
	public static final int SingleTextureAnimRotation = 4;
	public static final int SingleTextureAnimRotationZoomin = 5;
	
	public static final int DoubleTextureAnimBlendInOut = 9;
	public static final int DoubleTextureAnimBlendOutIn = 10;
	public static final int DoubleTextureAnimBlendOut = 11;
	public static final int DoubleTextureAnimBlendIn = 12;
	
}
