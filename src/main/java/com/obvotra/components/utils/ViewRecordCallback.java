/*
 * Handles the result of startView's view call for one effid; only on success does it store that
 * effid in lastViewedEffid, which is what lets a later endView act.
 */
package com.obvotra.components.utils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class ViewRecordCallback implements ResultCallback {

    /**
     * Held per callback, because several view calls may be pending at once.
     */
    private final int effectId;

    ViewRecordCallback(int effectId){
        this.effectId = effectId;
    }

    @Override
    public void onResult(Result result) {
        this.onStatusRecorded((Status) result);
    }

    public void onStatusRecorded(Status status) {
        if(status.isSuccess()) {
            AppUtils.logDebug("AppIndexing", "Recorded effid " + effectId + " successfully.");
            AppIndexingHelper.lastViewedEffid = effectId;
        } else {
            AppUtils.logError("AppIndexing", "There was an error recording the effid " + effectId + ". " + status.toString());
        }
    }
}
