package com.obvoria;

import com.obvotra.components.notifications.GcmBroadcastReceiver;

/**
 * GCM receiver that sends its messages to ObvoRiaIntentService.
 */
public class ObvoRiaBroadcastReceiver extends GcmBroadcastReceiver {
	
	public ObvoRiaBroadcastReceiver() {
		serviceClass = ObvoRiaIntentService.class;
	}
	
}
