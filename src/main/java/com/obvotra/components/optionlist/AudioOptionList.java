/*
 * Base screen for choosing an audio track from a paged server list. refreshAdapter empties the
 * grid and adds a "Default" entry when the subclass supplies a default audio. It then lets the
 * subclass add fixed options. loadItems resets paging and starts LoadAudiosTask on a new thread.
 * That task calls fetchAudios for one page and posts each track with its preview URL and genre.
 * The adapter calls reloadItems at the last cell to fetch more. Each cell shows a genre icon that
 * plays a preview on tap. Choosing a track returns its preview URL.
 */
package com.obvotra.components.optionlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.model.Effect;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.AudioClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AudioOptionList extends OptionListActivity {
	protected abstract void loadOptions();

	public abstract int getCategoryIcon(String category);

	protected abstract String getDefaultAudio();

	protected static final String[] genres = { "Ambient", "Children", "Christmas",
			"Classical", "Country", "Horror", "Instrumental", "Jazz", "Misc",
			"Newyear", "Rock", "Romantic", "Sfx", "Folk" };
	/**
	 * Shared with LoadAudiosTask: while true each task run fetches a page; an empty or failed page
	 * sets it false.
	 */
	boolean loading;
	/**
	 * Next page to request; reset to 1 by loadItems and advanced by the task after each non-empty
	 * page.
	 */
	int page;
	private Runnable loader = new LoadAudiosTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setColumnWidth(200);
		setThumbSize(80, 100);
		refreshAdapter();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void refreshAdapter() {
		setItems(getString(StringIds.chooseaudio), new String[0], new String[0],
				new String[0], new boolean[0]);

		AppUtils.logDebug("OptionListAudioAbs",
				"def audio " + getDefaultAudio());
		// Only a non-empty default gets an entry, and its "audio_default" string matches the
		// prefix that onItemUpdated checks for.
		if (!getDefaultAudio().equals(""))
			postOption("Default", "audio_default", getDefaultAudio(), false);

		loadOptions();

		super.refreshAdapter();
	}

	/**
	 * Example: path "rain" gives the CDN base plus "/cdn/images/pa_audio_previews/rain.mp3"; an
	 * empty path gives the marker "audio_no_play", which onItemUpdated shows as a no-audio icon.
	 */
	String buildPreviewUrl(String path) {
		if (!path.equals(""))
			return ServerConfig.getCdnUrl(this)
					+ "/cdn/images/pa_audio_previews/" + path + ".mp3";

		return "audio_no_play";
	}

	@Override
	protected void onOptionResult(Effect effect, int pos, Intent returnIntent) {
		// The audio's preview URL goes back to the caller; the subtitle holds its genre.
		returnIntent.putExtra("selected_media", buildPreviewUrl(effect.path));
	}

	final AudioItem[] fetchAudios(int page) {

		CachedDownloader downloader = new CachedDownloader(getBaseContext());

		// Example: page 2 requests the API base plus "/json/pixanimator_audios/2&lang=" and the
		// language code; a search swaps in buildSearchUrl's two parts around the page number.
		String url = ServerConfig.getApiUrl(this)
				+ "/json/pixanimator_audios/" + page + "&lang="
				+ AppUtils.getLanguageCode(this);
		if (searching) {
			String[] temp = LazyMenuFragment.buildSearchUrl(this, searchQuery,
					"audios");
			url = temp[0] + page + temp[1];
		}

		String xmlString = downloader
				.download(
						url,
						Long.valueOf(86400000L));

		AudioItem[] as = null;
		try {

			// Parse errors or a missing "data" array reach the outer catch and return null, which
			// LoadAudiosTask treats as the end of paging.
			JSONObject jObj = AppUtils.parseJsonOrThrow(xmlString);
			JSONArray data = jObj.getJSONArray("data");
			if ((data == null) || (data.length() == 0)) {
				AppUtils.logError("getFrame", "Error getting data xml");
				as = new AudioItem[0];
			} else {
				as = new AudioItem[data.length()];

				// Slots keep their server positions; search hits from other apps and malformed
				// entries leave null slots, which the task skips.
				for (int i = 0; i < data.length(); i++) {
					try {
						if (searching) {
							JSONObject info = data.getJSONObject(i);
							if (!info.optString("app").equals("audios"))
								continue;
						}
						JSONObject info = data.getJSONObject(i);
						String title = info.optString("title");
						String path = info.optString("effid");
						String genre = info.optString("category");
						// Any tag other than "free", including a missing tag, marks the track
						// premium.
						boolean premium = !info.optString("tag").equals("free");
						as[i] = new AudioItem(title, path, genre, premium);
					} catch (JSONException jsonEx) {
						AppUtils.logException(jsonEx);
					}
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			as = null;
		}
		return as;
	}

	@Override
	public synchronized void loadItems() {
		// Resets paging under the loader's lock, the monitor that LoadAudiosTask.run also holds,
		// so the reset cannot overlap a fetch.
		synchronized (loader) {
			page = 1;
			loading = true;
		}
		(new Thread(loader)).start();
	}

	@Override
	public synchronized void reloadItems() {
		(new Thread(loader)).start();
	}

	@Override
	public void onItemUpdated(ViewHolder holder, Effect effect) {
		int id;
		// Checks run in order: the no-play marker, then the default entry, then the genre icon.
		// The first two return early, and each branch replaces the click listener so a recycled
		// cell keeps none from its previous item.
		if (effect.id.startsWith("audio_no_play")) {
			holder.image.setImageResource(DrawableIds.no_audio);
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.image.setOnClickListener(null);
			return;
		}

		if (effect.id.startsWith("audio_default")) {
			// The default entry always shows the misc artwork and gives the listener the "Misc"
			// category icon.
			id = getCategoryIcon("Misc");
			holder.image.setImageResource(DrawableIds.audio_misc);
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.image.setOnClickListener(new AudioClickListener(
					buildPreviewUrl(getDefaultAudio()), holder.image, id));
			return;
		}

		// Other entries take their icon from the subtitle, which holds the genre, and play
		// effect.id on tap.
		id = getCategoryIcon(effect.subtitle);
		holder.image.setImageResource(id);
		holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.image.setOnClickListener(new AudioClickListener(effect.id,
				holder.image, id));
	}

	@Override
	public String getOptionListName() {
		// OptionAdapter checks for this name and skips URL thumbnail loading, leaving the icon to
		// onItemUpdated.
		return "OptionListAudio";
	}
}
