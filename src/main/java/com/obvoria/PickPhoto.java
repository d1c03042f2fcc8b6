/*
 * Photo picker activity whose chosen result is routed on to the FingerPaint activity.
 */
package com.obvoria;

import android.os.Bundle;
import com.obvotra.components.activities.PickPhotoActivity;

public class PickPhoto extends PickPhotoActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The target must be set before super.onCreate, which may use it.
		setTargetActivity(FingerPaint.class);
		super.onCreate(savedInstanceState);
	}
	
    public void setTargetActivity(Class targetActivity) {
		this.targetActivity = targetActivity;
	}
    
}
