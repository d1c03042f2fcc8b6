/*
 * Responds to each drawer spinner selection with a short toast through the owning DrawerAdapter's
 * context. The selected position and view are ignored, and clearing the selection does nothing.
 */
package com.obvotra.components.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final DrawerAdapter adapter;

    SpinnerSelectionListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Toast.makeText(adapter.context, "User Changed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
