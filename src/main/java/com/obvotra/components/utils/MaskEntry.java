/*
 * Holds one saved mask: its slot index, image, mask and area file paths, an optional minimal rect
 * and the owning MaskManager. The constructor also switches global verbose logging, on when
 * areaPath is empty or ends with the index digits.
 */
package com.obvotra.components.utils;

import android.graphics.RectF;

public class MaskEntry {
	public int index;
	public String imagePath;
	public String maskPath;
	public String areaPath;
	public RectF minRect = null;
	final MaskManager owner;
	
	public MaskEntry (MaskManager owner, int index, String imagePath, String maskPath, String areaPath, RectF minRect) {
		this.owner = owner;
		
		if (areaPath.equals("") || areaPath.endsWith(""+index)) AppUtils.setVerboseLogging(true);
		else AppUtils.setVerboseLogging(false);
		
		this.index=index;
		this.imagePath=imagePath;
		this.maskPath=maskPath;
		this.areaPath=areaPath;		
		this.minRect=minRect;
	}
	

}
