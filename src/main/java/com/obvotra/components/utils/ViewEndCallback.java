/*
 * Handles the result of the viewEnd call made in AppIndexingHelper.endView: it logs success or the
 * failure status, and on success clears the shared lastViewedEffid.
 */
package com.obvotra.components.utils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class ViewEndCallback implements ResultCallback {

    @Override
    public void onResult(Result result) {
        // Casts to Status, because the callback's result is read as a Status.
        this.onEndStatusRecorded((Status) result);
    }

    public void onEndStatusRecorded(Status status) {
        if(status.isSuccess()) {
            AppUtils.logDebug("AppIndexing", "Recorded end view effid " + AppIndexingHelper.lastViewedEffid + " successfully.");
            AppIndexingHelper.lastViewedEffid = 0;
        } else {
            AppUtils.logError("AppIndexing", "There was an error recording the effid " + AppIndexingHelper.lastViewedEffid + ". " + status.toString());
        }
    }
}
