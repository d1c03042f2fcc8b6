/*
 * Shows the other-apps list in a ListView whose rows fade in and slide down from above, one after
 * another. Each time the view is created or the orientation changes, a new OtherAppsAdapter is
 * built for the current orientation; it picks the row layout and starts a fresh download of the
 * list.
 */
package com.obvotra.components.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.utils.AppUtils;

/**
 * Lists other apps by the developer
 */
public class OtherAppsFragment  extends BaseFragment {
	
	private ListView listView;
	private OtherAppsAdapter adapter;


	public static OtherAppsFragment newInstance() {
		OtherAppsFragment OtherAppsFragment = new OtherAppsFragment();


		return OtherAppsFragment;
	}

    /**
     *
     * When the orientation changes, the OtherAppsAdapter layout is changed accordingly and
     * it is reset
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);

	        AppUtils.logDebug("OTHERAPPS", "onCONFIG " + newConfig.orientation);

	        // Replacing the adapter, rather than reusing it, is what switches the rows to the
	        // layout of the new orientation; the list stays empty until the new download finishes.
	        adapter = new OtherAppsAdapter(getActivity(), newConfig.orientation);
	        listView.setAdapter(adapter);
	        listView.invalidate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=(View)inflater.inflate(LayoutResources.otherapps_fragment ,null);
		
		AppUtils.logDebug("OTHERAPPS", "onCRATEVIEW");
		
        final AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(250);
        set.addAnimation(animation);

        // Moves each row from one of its own heights above its place (-1.0 of itself on the Y
        // axis) down into place over 200 ms, alongside the 250 ms fade.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,  0.0f, Animation.RELATIVE_TO_SELF,  0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,  0.0f
        );
        animation.setDuration(200);
        set.addAnimation(animation);
        // A delay of 0.5 starts each row half an animation duration after the previous one.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
		
		listView = (ListView) view.findViewById(ComponentViewIds.list_otherapps);

        adapter = new OtherAppsAdapter(getActivity(), getResources().getConfiguration().orientation);
		listView.setAdapter(adapter);
        listView.setLayoutAnimation(controller);
        listView.setDividerHeight(0);
        listView.setSmoothScrollbarEnabled(true);

		return view;
	}
    

}
