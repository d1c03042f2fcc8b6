// Stand-in for Google Mobile Ads (Play services) AdView: a banner view that, once loaded, shows a
// plain grey box with the word "Ad"; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        loaded = true;
        requestLayout();
        invalidate();
    }

    public void pause() {
        // The stand-in has no ad refresh to pause.
    }

    public void resume() {
        // The stand-in has no ad refresh to resume.
    }

    public void destroy() {
        loaded = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize != null && adSize.width > 0 ? Math.round(adSize.width * density) : 0;
        // Automatic height is always 50 dp here; the real smart banner uses 32, 50 or 90 dp
        // depending on screen height.
        int height = adSize == null ? 0 : Math.round((adSize.height > 0 ? adSize.height : 50) * density);
        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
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
