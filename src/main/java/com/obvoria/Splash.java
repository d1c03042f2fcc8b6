/*
 * A splash screen that names Main as its target; the target is set before super.onCreate runs.
 */
package com.obvoria;

import android.os.Bundle;

import com.obvotra.components.activities.SplashActivity;

public class Splash extends SplashActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTargetClass(Main.class);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
