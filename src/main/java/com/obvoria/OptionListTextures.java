/*
 * Texture entries stay locked. A selection opens the full-version dialog with the effect's id and
 * name, or the plain dialog when the effect is null.
 */
package com.obvoria;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.ViewHolder;

public class OptionListTextures extends
com.obvotra.components.optionlist.TextureListActivity {

	@Override
	protected void onItemSelected(ViewHolder holder) {

	}


	@Override
	public boolean isUnlocked(){
		return false;
	}

	@Override
	public void onOptionSelected(Effect effect) {
		if(effect != null)
			FullVersionDialogs.
			showFullVersionDialog(this, effect.id, effect.name);
		else
			FullVersionDialogs.showFullVersionDialog(this);
	}
}
