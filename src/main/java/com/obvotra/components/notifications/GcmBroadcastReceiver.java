package com.obvotra.components.notifications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not go
 * back to sleep in the transition. The {@code IntentService} calls
 * {@code GcmBroadcastReceiver.completeWakefulIntent()} when it is ready to release
 * the wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Must be set before a broadcast arrives; onReceive dereferences it to build the target
     * component.
     */
    public Class serviceClass;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is resolved inside this app's own package, whatever component the incoming
        // intent named.
        ComponentName comp = new ComponentName(context.getPackageName(),
                serviceClass.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));

    }
}
