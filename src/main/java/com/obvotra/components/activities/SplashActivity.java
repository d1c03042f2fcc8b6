package com.obvotra.components.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.dialogs.AppRater;
import com.obvotra.components.utils.AppUtils;

/**
 *	It shows the splash screen of the app
 *  @class SplashActivity
 */
public abstract class SplashActivity extends BaseActivity {

	/**
	 * This is the splash delay in milliseconds.
	 */
	int delayMillis = 1000;	/**< the number of ms to show the splash screen before returning*/
		
	Handler handler;/**< handler to control when the splash activity finishes*/
	Runnable delayedAction;/**< action to be run after finishing the splash*/
	
	public Class targetClass = null;/**< the target class to be loaded after the splash screen*/
	
	/**
	 * When the app is started, it shows the splash screen
	 * @param savedInstanceState
	 */	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any layout failure skips the splash and goes straight to the target, so startup is never
		// blocked.
		try {
			setContentView(LayoutResources.splash);
			findViewById(ComponentViewIds.splash).setDrawingCacheEnabled(false);
		}

		catch (NoSuchFieldError e ) {
			AppUtils.logError("Splash", "resource not found!");
			startTarget();
			finish();
			return;
		}

		catch (Exception e) {
			AppUtils.logError("Splash", "resource problem!");
			startTarget();
			finish();
			return;
		}

		catch (OutOfMemoryError e) {
			AppUtils.logError("Splash", "Out of memory!!!!");
			startTarget();
			finish();
			return;
		}

		// This is called before the delay is posted, so it runs on every splash display.
		AppRater.incrementLaunchCount(this);

		handler = new Handler();

		delayedAction = new SplashRunnable(this);
        handler.postDelayed(delayedAction, delayMillis);		
	}

	/**
	 * targetClass must be set beforehand. It is cleared after launch, so a second call would build
	 * an intent with a null class.
	 */
	protected void startTarget() {
		Intent intent = new Intent(this, targetClass);
		startActivity(intent);
		targetClass = null;
		// Callers on the error path call finish() again after this, which does no harm.
		finish();
	}

	public void setTargetClass(Class newClass) {
		targetClass = newClass;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			// This stops the delayed launch if the splash is destroyed before the delay ends.
			handler .removeCallbacks(delayedAction);
		}
	}	

}
