// Stand-in for Amazon Device Messaging ADMMessageHandlerBase: an IntentService that turns the ADM
// broadcasts (REGISTRATION, RECEIVE) passed on by ADMMessageReceiver into the handler's callbacks.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {

    protected ADMMessageHandlerBase(String name) {
        super(name);
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistrationError(String error);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        if (ADM.ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(intent);
        } else if (ADM.ACTION_REGISTRATION.equals(intent.getAction())) {
            if (intent.getStringExtra(ADM.EXTRA_ERROR) != null)
                onRegistrationError(intent.getStringExtra(ADM.EXTRA_ERROR));
            else if (intent.getStringExtra(ADM.EXTRA_UNREGISTERED) != null)
                onUnregistered(intent.getStringExtra(ADM.EXTRA_UNREGISTERED));
            else if (intent.getStringExtra(ADM.EXTRA_REGISTRATION_ID) != null)
                onRegistered(intent.getStringExtra(ADM.EXTRA_REGISTRATION_ID));
        }
    }
}
