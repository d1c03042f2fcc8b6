/*
 * Lists audio tracks grouped by genre, with an icon for each genre. The list starts with a "None"
 * choice. Every entry stays locked, and any selection opens the full-version dialog.
 */
package com.obvoria;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.AudioOptionList;
import com.obvotra.components.optionlist.ViewHolder;

public class OptionListAudio extends AudioOptionList {

	// a list of icons used for audio categories
	private static final Integer[] audioIcons = { R.drawable.btn_audio_ambient,
			R.drawable.btn_audio_children, R.drawable.btn_audio_christmas,
			R.drawable.btn_audio_classical, R.drawable.btn_audio_country,
			R.drawable.btn_audio_horror, R.drawable.btn_audio_instrumental,
			R.drawable.btn_audio_jazz, R.drawable.btn_audio_misc,
			R.drawable.btn_audio_new_year, R.drawable.btn_audio_rock,
			R.drawable.btn_audio_romantic, R.drawable.btn_audio_sfx,
			R.drawable.btn_audio_folk };

	@Override
	public int getCategoryIcon(String c) {
		int icon = R.drawable.play_appbutton;
		// Searches linearly. If c equals genres[2], the icon is btn_audio_christmas. With no
		// match, play_appbutton is used, and a null c throws.
		for (int i = 0; i < genres.length; i++)
			if (c.equals(genres[i])) {
				icon = OptionListAudio.audioIcons[i];
				break;
			}
		return icon;
	}


	@Override
	protected void loadOptions() {
		// The single local option, keyed "audio_no_play", with an empty third argument and false.
		postOption("None", "audio_no_play", "", false);
	}


	@Override
	protected String getDefaultAudio() {
		// The default audio is the effectAudio held by the shared options store.
		return OptionsStore.getInstance(this).effectAudio;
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
