// Stand-in for Play services common.api GoogleApiClient: connects at once (no Play services process).
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    /**
     * Sets connected at once; the real client connects asynchronously and reports through
     * callbacks.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private int apiCount;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apiCount++;
            return this;
        }

        public GoogleApiClient build() {
            if (apiCount == 0)
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            return new GoogleApiClient();
        }
    }
}
