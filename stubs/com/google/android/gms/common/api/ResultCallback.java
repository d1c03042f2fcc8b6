// Stand-in for Play services common.api ResultCallback: receives a PendingResult's outcome.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
