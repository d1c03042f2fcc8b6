// Stand-in for Google Mobile Ads (Play services) InterstitialAd: loading succeeds on the main thread
// when there is a context, and show() opens AdActivity, a full-screen placeholder.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    /** The error code of the real SDK for an internal error. */
    private static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null)
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This succeeds whenever there is a context; the real SDK can also fail on network
                // errors or no fill.
                loaded = context != null;
                if (listener == null)
                    return;
                if (loaded)
                    listener.onAdLoaded();
                else
                    listener.onAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        AdActivity.closeListener = listener;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
