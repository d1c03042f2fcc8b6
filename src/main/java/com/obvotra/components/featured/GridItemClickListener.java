/*
 * Opens ScreenSlidePage for a tapped grid item. The adapter position goes into the "id" extra,
 * which ScreenSlidePage reads as the pager's starting page.
 */
package com.obvotra.components.featured;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final UsersCreationsFragment fragment;

    GridItemClickListener(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ScreenSlidePage.class);
        intent.putExtra("id", position);
        fragment.startActivity(intent);


    }
}
