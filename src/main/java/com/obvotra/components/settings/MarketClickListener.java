/*
 * Opens the app's store listing on click. It builds a VIEW intent from AppConfig's market prefix
 * plus the package name string, starts it from the fragment, and logs any exception instead of
 * letting it propagate.
 */
package com.obvotra.components.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

class MarketClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    private final Context context;
    MarketClickListener( SettingsFragment fragment, Context context )
    {
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public void onClick( View v )
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name comes from a string resource, not from the context's own package.
            String urlCopy = AppConfig.marketDetailsPrefixCopy + this.context.getString(StringIds.package_name);
            intent.setData(Uri.parse(urlCopy));
            this.fragment.startActivity(intent);
        }
        catch (Exception e)
        {
            AppUtils.logError("market", "Error launching market app");
        }
    }
}
