// Stand-in for Google Mobile Ads (Play services) AdActivity: the full-screen interstitial, here a
// plain grey screen with the word "Ad"; a tap or back closes it and reports onAdClosed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** Listener of the interstitial being shown. */
    static AdListener closeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Ad");
        text.setTextSize(48);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && closeListener != null) {
            AdListener listener = closeListener;
            closeListener = null;
            listener.onAdClosed();
        }
    }
}
