/*
 * Copies the selected entry into the OptionsText owner's fillType, then refreshes fill control
 * visibility. pos indexes the array given at construction, so that array must match the spinner's
 * entries in order.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

class FillTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final OptionsText owner;
	private final String[] items;

	FillTypeSelectListener(OptionsText owner, String[] backTypes) {
		this.owner = owner;
		this.items = backTypes;
	}

	@Override
	public void onItemSelected(AdapterView parent,
							   View view, int pos, long id) {
		owner.settings.fillType = items[pos];

		owner.updateFillTypeVisibility();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
