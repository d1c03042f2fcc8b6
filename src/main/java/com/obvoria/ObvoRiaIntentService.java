/*
 * Runs the shared GCM intent service, handing Main as its target activity.
 */
package com.obvoria;

import com.obvotra.components.notifications.GcmIntentService;

public class ObvoRiaIntentService extends GcmIntentService {
	
	public ObvoRiaIntentService() {
		targetClass = Main.class;
	}
	
}
