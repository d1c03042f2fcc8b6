/*
 * Lists OpenGL animations whose list and previews come from the server. Every entry stays locked,
 * and any selection opens the full-version dialog.
 */
package com.obvoria;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.AnimationOptionList;
import com.obvotra.components.optionlist.ViewHolder;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.network.ServerConfig;

public class OptionListAnimation extends AnimationOptionList {

	@Override
	protected String lookupTitle(String name) {
		// Builds the CDN address of the name's "md_" JPEG preview.
		return ServerConfig.getCdnUrl(this) + "/cdn/images/openglanim_previews/md_"
				+ name + ".jpg";
	}

	@Override
	protected String lookupThumbnail(String name) {
		// Builds the CDN address of the name's MP4 preview.
		return ServerConfig.getCdnUrl(this) + "/cdn/images/openglanim_previews/"
				+ name + ".mp4";
	}

	@Override
	protected String fetchAnimations(int count) {
		// Asks the API for count animations with textures and the device language. For example, 20
		// gives ".../json/openglanim/20?textures=1&lang=" followed by the code.
		return ServerConfig.getApiUrl(this)
				+ "/json/openglanim/" + count + "?textures=1&lang=" + AppUtils.getLanguageCode(getBaseContext());
	}

	@Override
	protected void loadOptions() {

	}

	@Override
	protected void onItemSelected(ViewHolder holder) {

	}

	@Override
	public void onOptionSelected(Effect effect) {
		FullVersionDialogs.showFullVersionDialog(this);
	}


	@Override
	public boolean isUnlocked() {
		return false;
	}

}
