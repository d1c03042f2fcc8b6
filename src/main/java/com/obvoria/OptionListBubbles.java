/*
 * Bubble effects stay locked. A selection opens the full-version dialog, naming the chosen effect
 * when there is one.
 */
package com.obvoria;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.ViewHolder;

public class OptionListBubbles extends
com.obvotra.components.optionlist.OptionListBubbles {

	@Override
	protected void onItemSelected(ViewHolder holder) {
	}


	@Override
	public boolean isUnlocked(){
		return false;
	}

	@Override
	public void onOptionSelected(Effect effect) {
		// A null effect falls back to the generic dialog.
		if(effect != null)
			FullVersionDialogs.
			showFullVersionDialog(this, effect.id, effect.name);
		else
			FullVersionDialogs.showFullVersionDialog(this);
	}

}
