// Stand-in for Amazon Device Messaging ADM: startRegister makes a registration id (package name and a
// random UUID), keeps it in the app's preferences and delivers it, as the ADM service does, by the
// REGISTRATION broadcast to the app's ADMMessageReceiver.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ADM {
    static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private final Context context;

    public ADM(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("com.amazon.device.messaging", Context.MODE_PRIVATE);
    }

    public String getRegistrationId() {
        return preferences().getString(EXTRA_REGISTRATION_ID, null);
    }

    public void startRegister() {
        String registrationId = getRegistrationId();
        // Here the id is made locally and kept in the app's preferences; in the Amazon library it
        // comes from the ADM service.
        if (registrationId == null) {
            registrationId = "amzn1.adm-registration.v1." + context.getPackageName() + "." + UUID.randomUUID();
            preferences().edit().putString(EXTRA_REGISTRATION_ID, registrationId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }
}
