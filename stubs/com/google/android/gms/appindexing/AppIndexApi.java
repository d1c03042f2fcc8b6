// Stand-in for Play services App Indexing AppIndexApi: records view / view-end of app pages; it
// succeeds while the client is connected (nothing is sent to Google).
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class AppIndexApi {
    /** CommonStatusCodes.API_NOT_CONNECTED of the real library. */
    private static final int API_NOT_CONNECTED = 17;

    AppIndexApi() {
    }

    public PendingResult<Status> view(GoogleApiClient client, Activity activity, Uri appUri, String title,
                                      Uri webUrl, List<?> outLinks) {
        return record(client, "view " + appUri + " \"" + title + "\" " + webUrl);
    }

    public PendingResult<Status> viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
        return record(client, "viewEnd " + appUri);
    }

    private PendingResult<Status> record(GoogleApiClient client, String action) {
        boolean connected = client != null && client.isConnected();
        if (connected)
            Log.d("AppIndex", action);
        return new PendingResult<>(new Status(connected ? 0 : API_NOT_CONNECTED));
    }
}
