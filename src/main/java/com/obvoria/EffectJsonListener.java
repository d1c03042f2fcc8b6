/*
 * Receives effect JSON loaded by URL and shows that effect in the owning fragment. It is the
 * callback behind the fragment's jsonListener, so search relaunches, outside intents,
 * related-effects picks and onProcessAttached all end here.
 */
package com.obvoria;

import android.content.Context;

import com.obvotra.components.model.Option;
import com.obvotra.components.network.UrlCallback;
import com.obvotra.components.utils.AppIndexingHelper;
import com.obvotra.components.utils.AppUtils;

import org.json.JSONObject;

class EffectJsonListener extends UrlCallback {
    final LazyMainFragment owner;

    EffectJsonListener(LazyMainFragment ownerVal, Context context) {
        super(context);
        owner = ownerVal;
    }

    @Override
    public void onLoadStarted() {
    }

    // Called when done retrieving the JSONObject to display the selected effect
    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        // unlocked true is passed, though parseOption overwrites it for this app's own effects; a
        // null result means effid was missing, not a number, or 0.
        Option effectOption = owner.parseOption(jsonObject, true);

        if (effectOption != null) {
            AppIndexingHelper.startView(owner.getActivity(), effectOption.height, effectOption.thumbPath);
            // fromWeb true keeps showEffect from relaunching the search fetch, and pendingRefresh
            // is read once and then cleared.
            owner.showEffect(effectOption, true, owner.pendingRefresh);
            owner.pendingRefresh = false;
        } else {
            AppUtils.logError("FragmentMainLazy", "LazyAdapterObject was Null: Failed to construct LazyAdapterObject");
        }
    }
}
