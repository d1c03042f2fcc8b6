/*
 * Keeps presets locked, opens the full-version dialog on any selection, and sends preset
 * application to the shared OptionsStore.
 */
package com.obvoria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.PresetItem;
import com.obvotra.components.optionlist.ViewHolder;

public class OptionListPresets extends
		com.obvotra.components.optionlist.OptionListPresets {

	private OptionsStore presetManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so the store is ready when the base setup runs.
		presetManager = OptionsStore.getInstance(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void applyPreset(PresetItem preset, Intent data) {
		// The intent data is not used.
		presetManager.applyPreset(this, preset);
	}


	@Override
	protected void onItemSelected(ViewHolder holder) {
	}
	

	static ProgressDialog progressDialog;
	/**
	 * Starts a new thread for each call, running PresetLoadRunnable with the given activity, type
	 * and action.
	 */
	public static void runInBackground(final Activity activity, final int presetType,
			final Runnable action) {

		(new Thread(new PresetLoadRunnable(activity, presetType, action))).start();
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
