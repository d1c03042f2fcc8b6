/*
 * Base screen for choosing an animation from a paged server list. refreshAdapter resets the grid
 * to an empty titled list and lets the subclass add fixed options. loadItems resets the page to 1
 * and starts LoadAnimationsTask on a new thread. That task calls loadAnimations for one page and
 * posts each entry. reloadItems is called by the adapter when the last cell is drawn; it runs the
 * same task again for the next page, until an empty or failed page clears loading. When an item is
 * chosen, the server id in its path is mapped to a local animation index.
 */
package com.obvotra.components.optionlist;

import android.content.Intent;
import android.os.Bundle;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.model.Effect;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.VideoPreviewClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnimationOptionList extends OptionListActivity {

	/**
	 * Shared with LoadAnimationsTask: while true, each task run fetches a page; the task sets it
	 * false once a page comes back null or empty.
	 */
	boolean loading;
	/**
	 * Next page to request; loadItems sets it to 1 and the task advances it after each non-empty
	 * page.
	 */
	int page;

	private Runnable loader = new LoadAnimationsTask(this);

	protected abstract void loadOptions();

	protected abstract String lookupTitle(String filename);

	protected abstract String lookupThumbnail(String filename);

	protected abstract String fetchAnimations(int p);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setThumbSize(100, 100);
		setThumbResId(DrawableIds.no_thumb);
		refreshAdapter();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void refreshAdapter() {
		// Starts from a titled list whose four string arrays and boolean array are all empty, so
		// only options added afterwards appear.
		setItemsWithSubtitles(
				getString(StringIds.choose_animation),
				new String[0], new String[0], new String[0], new String[0],
				new boolean[0]);

		loadOptions();

		super.refreshAdapter();
	}

	/**
	 * An empty filename yields the literal "None" instead of a subclass lookup.
	 */
	protected String resolveTitle(String filename) {
		if (!filename.equals(""))
			return lookupTitle(filename);
		return "None";
	}

	protected String resolveThumbnail(String filename) {
		if (!filename.equals(""))
			return lookupThumbnail(filename);
		return "None";
	}

	@Override
	protected void onOptionResult(Effect effect, int pos, Intent returnIntent) {
		// Maps the server animation id to the local animation index
		int anim;
		// Example: a path of "8" gives index 5, "2" gives 1, and an unlisted id such as "7" gives
		// 0; Integer.parseInt throws NumberFormatException for a path that is not a decimal
		// integer.
		switch (Integer.parseInt(effect.path)) {
		case 3:
			anim = 3;
			break;
		case 2:
			anim = 1;
			break;
		case 8:
			anim = 5;
			break;
		case 5:
			anim = 4;
			break;
		case 4:
			anim = 2;
			break;
		default:
			anim = 0;
		}
		returnIntent.putExtra("selected_anim_id", anim);
	}

	final AnimationItem[] loadAnimations(int page) {

		CachedDownloader downloader = new CachedDownloader(getBaseContext());

		String url = fetchAnimations(page);
		// While searching, the subclass URL is replaced: the two parts from buildSearchUrl wrap
		// the page number, e.g. page 3 becomes temp[0] + "3" + temp[1].
		if (searching) {
			String[] temp = LazyMenuFragment.buildSearchUrl(this, searchQuery, "animations");
			url = temp[0] + page + temp[1];
		}

		String xmlString = downloader
				.download(
						url,
						Long.valueOf(86400000L));

		AnimationItem[] as = null;
		try {

			// Any exception here, including a missing "data" key, is caught below and makes the
			// method return null, which the task treats like an empty page.
			JSONArray data = AppUtils.parseJsonOrThrow(xmlString).getJSONArray("data");
			// An empty array returns a zero-length result, which also ends paging.
			if ((data == null) || (data.length() == 0)) {
				AppUtils.logError("getFrame", "Error getting data xml");
				as = new AnimationItem[0];
				return as;
			} else	{
                AppUtils.logDebug("OptionListAnimation", "data.length() = " + data.length());
                as = new AnimationItem[data.length()];
            }

			// Results keep their server positions: a search hit from another app is skipped with
			// continue, which leaves its slot null, and the task ignores null slots.
			for (int i = 0; i < data.length(); i++) {
				try {
					if (searching) {
						JSONObject info = data.getJSONObject(i);
						if (!info.optString("app").equals("animations"))
							continue;
					}
					JSONObject info = data.getJSONObject(i);
					String title = info.optString("title");
					String filename = info.optString("effid");
					boolean premium = false;
					try {
						// Any tag other than "free", including a missing tag, marks the item
						// premium.
						premium = !data.getJSONObject(i).optString("tag").equals("free");
					} catch (JSONException e) {}
					as[i] = new AnimationItem(title, filename, premium);
				} catch (JSONException jsonEx) {
					// A malformed entry is logged and its slot stays null, so the rest of the page
					// is still used.
					AppUtils.logException(jsonEx);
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
		// The reset happens under the loader's lock, the same monitor that LoadAnimationsTask.run
		// holds, so it cannot interleave with a fetch in progress.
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
		AppUtils.logDebug("OptionListAnimation", "stOnClickListener");
		holder.video.setTag("");
		// Holder views are reused across cells, so the preview listener is replaced on every bind,
		// with the subtitle as its preview source.
		holder.image.setOnClickListener(new VideoPreviewClickListener(this,
				effect.subtitle, holder.image, holder.video, holder.play,
				holder.progress));
	}

	@Override
	public String getOptionListName() {
		// OptionAdapter compares against this name to add the play icon and video view to each new
		// cell.
		return "OptionListAnimation";
	}
}
