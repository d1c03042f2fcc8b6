/*
 * Opens a store listing in any app that handles ACTION_VIEW, from a configured prefix plus the
 * package name resource.
 */
package com.obvotra.components.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class MarketLinkClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    private final Context context;

    MarketLinkClickListener(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String prefix = AppConfig.marketDetailsPrefix;
            // The URI is prefix + package name + "full"; e.g. a package name "com.x" becomes
            // prefix + "com.xfull".
            intent.setData(Uri.parse(prefix + context.getString(StringIds.package_name) + "full"));
            fragment.startActivity(intent);
        } catch (Exception e) {
            AppUtils.logError("market", "Error launching market app");
        }
    }
}
