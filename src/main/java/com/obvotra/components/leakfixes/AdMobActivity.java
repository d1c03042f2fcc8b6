/*
 * Provides an activity that closes itself right after creation, started from another activity
 * through launch, and keeps a static reference to the first instance ever constructed for callers
 * of getInstance.
 */
package com.obvotra.components.leakfixes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.utils.AppUtils;

/**
 * Activity that finishes itself as soon as it is created; used as part of the AdMob leak fix.
 */
public final class AdMobActivity extends BaseActivity {

    /**
     * Set by the constructor only while it is still null, so it holds the first instance built and
     * later instances never replace it.
     */
    private static AdMobActivity instance;

    public AdMobActivity() {
        if (instance == null) {
            instance = this;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logInfo("AdMobLeakFix", "in onCreate - AdMobActivity leak fix admob");
        // Finishing inside onCreate means the activity never stays in front; onDestroy follows and
        // logs.
        finish();
    }

    public static AdMobActivity getInstance() {
        return instance;
    }


    public static final void launch(final Activity activity) {
        final Intent intent = new Intent();
        final ComponentName name = new ComponentName(
                activity.getApplicationContext(), AdMobActivity.class);
        intent.setComponent(name);
        activity.startActivity(intent);
        AppUtils.logInfo("AdMobLeakFix", "in startAdMobActivity leak fix admob");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logInfo("AdMobLeakFix", "in onDestroy - AdMobActivity leak fix admob");
    }
}
