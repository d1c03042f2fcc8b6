// Stand-in for Amazon Mobile Ads AdLayout: a banner view that, once loaded, shows a plain grey box
// with the word "Ad". Loading succeeds when the app was registered with an app key, and fails
// otherwise; the listener hears it on the main thread.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub makes no request; loading depends only on whether an app key was set,
                // and the targeting options are ignored, unlike the real SDK, which fetches the ad
                // over the network.
                loaded = AdRegistration.registered;
                if (AdRegistration.logging)
                    Log.d("AmazonMobileAds", "ad " + (loaded ? "loaded" : "failed") + (AdRegistration.testing ? " (test)" : ""));
                requestLayout();
                invalidate();
                if (listener == null)
                    return;
                if (loaded)
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                else
                    listener.onAdFailedToLoad(AdLayout.this, new AdError("The application is not registered with an app key."));
            }
        });
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                resolveSize(loaded ? Math.round(adSize.height * density) : 0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded)
            return;
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
