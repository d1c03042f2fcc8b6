// Stand-in for Play services GoogleCloudMessaging: register gives a registration id made from the
// package name and a random UUID, kept in the app's preferences; messages come to the app as the
// broadcast the real service sends (action com.google.android.c2dm.intent.RECEIVE).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // This returns a new object each call, unlike the real getInstance, which returns one
        // shared instance.
        return new GoogleCloudMessaging(context == null ? null : context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0)
            throw new IllegalArgumentException("No senderIds");
        if (context == null)
            throw new IOException("SERVICE_NOT_AVAILABLE");
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
        String key = "regid_" + String.join(",", senderIds);
        String regId = prefs.getString(key, null);
        if (regId == null) {
            regId = context.getPackageName() + ":" + UUID.randomUUID();
            prefs.edit().putString(key, regId).apply();
        }
        return regId;
    }

    public String getMessageType(Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction()))
            return null;
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
