/*
 * Callback interface that receives a width and height once they are known.
 */
package com.obvotra.components.image;

public interface SizeCallback {
	public void onDimensionsReady(int w, int h);
}
