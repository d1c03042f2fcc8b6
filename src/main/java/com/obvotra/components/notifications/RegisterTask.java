/*
 * Runs GCM registration off the UI thread. It gets a registration id from GoogleCloudMessaging,
 * sends it to the notification server, saves it locally and marks it confirmed when the server
 * finds it. Failures return a message instead of throwing, and onPostExecute clears the shared
 * appContext in every case.
 */
package com.obvotra.components.notifications;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obvotra.components.utils.AppUtils;

import java.io.IOException;

class RegisterTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        return doRegistrationInBackground(params);
    }

    @Override
    protected void onPostExecute(String msg) {
        onRegistrationFinished(msg);
    }

    protected String doRegistrationInBackground(Void... params) {
        String msg = "";
		
		// The numbered null checks only log which step found appContext already cleared; they
		// don't stop the task.
		if(GcmNotifications.appContext==null)
		   AppUtils.logError("GCMNotifications", "1NULL mAppContext");
		
        // gcm is created here when initialize did not create it.
        if (GcmNotifications.gcm == null)
            GcmNotifications.gcm = GoogleCloudMessaging.getInstance(GcmNotifications.appContext);
			
		if(GcmNotifications.appContext==null)
		   AppUtils.logError("GCMNotifications", "2NULL mAppContext");

        try {
            // register blocks on the network, which is why this runs in doInBackground.
            GcmNotifications.regId = GcmNotifications.gcm.register(GcmNotifications.senderId);
            msg = "Device registered, registration ID=" + GcmNotifications.regId;
            AppUtils.logInfo("GCMNotifications", "Device registered, registration ID=" + GcmNotifications.regId);
			
			if(GcmNotifications.appContext==null)
		       AppUtils.logError("GCMNotifications", "3NULL mAppContext");
        } catch(SecurityException e) {
            AppUtils.logException(e);
			AppUtils.logErrorWithThrowable("GCMNotifications", "Security exception " + msg, e);
            AppUtils.logDebug("GCMNotifications", "7 mAppContext to null");
            // On failure nothing is saved, so the next initialize finds no id and registers again.
            GcmNotifications.appContext = null;
            return "";
        } catch(IOException e) {
            AppUtils.logException(e);
			AppUtils.logErrorWithThrowable("GCMNotifications", "IO exception " + msg, e);
            AppUtils.logDebug("GCMNotifications", "8 mAppContext to null");
            GcmNotifications.appContext = null;
            return "";
        }

        try {
            boolean regConfirmed = GcmNotifications.registerOnServer(GcmNotifications.appContext, GcmNotifications.regId);
				
			if(GcmNotifications.appContext==null)
		       AppUtils.logError("GCMNotifications", "4NULL mAppContext");
				
            // Runs after registerOnServer and before markRegistrationConfirmed, because saving
            // resets the confirmation flag. An exception from registerOnServer skips the save, so
            // the new id is not stored.
            GcmNotifications.saveRegistration(GcmNotifications.appContext, GcmNotifications.regId);
			
			if(GcmNotifications.appContext==null)
		       AppUtils.logError("GCMNotifications", "5NULL mAppContext");
			
            if (regConfirmed)
                GcmNotifications.markRegistrationConfirmed();
        } catch(Exception e) {
            msg = "Error :" + e.getMessage();
			AppUtils.logErrorWithThrowable("GCMNotifications", "error: " + e.getMessage(), e);
        }
        return msg;
    }

    protected void onRegistrationFinished(String msg) {
        AppUtils.logDebug("GCMNotifications", "MSG " + msg);
        AppUtils.logDebug("GCMNotifications", "9 mAppContext to null");
        GcmNotifications.appContext = null;
    }
}
