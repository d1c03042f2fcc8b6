/*
 * Activity base class that, on each resume and pause, logs the activity's local class name and
 * sets the application's active flag to true or false before calling the superclass.
 */
package com.obvotra.components.activities;

import android.support.v7.app.AppCompatActivity;

import com.obvotra.components.utils.AppUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        AppUtils.logDebug("MLActivity", "visible name:" + getLocalClassName());
        MLApplication.setActive(true);
        super.onResume();

    }

    @Override
    protected void onPause() {
        AppUtils.logDebug("MLActivity", "invisible name:" + getLocalClassName());

        MLApplication.setActive(false);
        super.onPause();
    }
}
