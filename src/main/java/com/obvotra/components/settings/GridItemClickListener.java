/*
 * Handles a tap on a grid cell. It looks up the Option at that position in the fragment's adapter,
 * shows its id when the effid debug flag is on, records the view with app indexing and an
 * analytics "item/view" event, and then hands the item to the fragment as a normal selection.
 */
package com.obvotra.components.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obvotra.components.model.Option;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppIndexingHelper;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final LazyMenuFragment fragment;

    GridItemClickListener(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.logDebug("LazyMenuAbs", "onItemClick");
        Option item = fragment.adapter.getEffect(position);

        // Debug output only: the item's height field is what gets logged and toasted as the effid.
        if (AppConfig.debugShowEffid) {
            AppUtils.logDebug("LazyMenuAbs", "Effid selected " + item.height);
            Toast.makeText(fragment.getActivity(), "Effid " + item.height, Toast.LENGTH_SHORT).show();
        }

        AppIndexingHelper.startView(fragment.getActivity(), item.height, item.thumbPath);
        // The analytics label is the same height value as a string; e.g. 42 is sent as "42".
        GoogleAnalyticsHelper.sendEvent("item", "view", Integer.toString(item.height));

        // The false flag is passed to onOptionSelected for every tap made here.
        fragment.onOptionSelected(item, false);
    }
}
