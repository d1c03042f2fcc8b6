/*
 * Click handler for the video status row that opens DoneVideo from the owner's activity without
 * extras, unlike handleDefaultStart, which passes url and prefix.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

class OpenVideoClickListener implements View.OnClickListener {
    final LazyMainFragment owner;

    OpenVideoClickListener(LazyMainFragment ownerObj) {
        owner = ownerObj;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(owner.getActivity(), DoneVideo.class);
        owner.getActivity().startActivity(i);
    }
}
