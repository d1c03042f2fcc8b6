package com.obvoria;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before each test (it is listed in META-INF/services): every test then starts as the
 * app's new process would, whatever ran before it in the JVM.
 */
public final class FreshStart implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		// The same reset that MainScreen.reset uses, so tests that skip it still start clean.
		AppHost.reset();
	}
}
