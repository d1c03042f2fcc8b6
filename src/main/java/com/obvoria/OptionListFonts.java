/*
 * Every font is locked, so selecting any font opens the full-version dialog and nothing else.
 */
package com.obvoria;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.ViewHolder;

public class OptionListFonts extends com.obvotra.components.optionlist.OptionListFonts {

	@Override
	protected void onItemSelected(ViewHolder holder) {

	}


	@Override
	public boolean isUnlocked(){
		return false;
	}

	
	@Override
	public void onOptionSelected(Effect effect) {
		FullVersionDialogs.showFullVersionDialog(this);
	}

}
