package com.obvotra.components.optionlist;

import android.app.Activity;
import android.content.Intent;

import com.obvotra.components.utils.AppUtils;

//helper class which loads the next page of texture entries into the activity
class TextureLoader implements Runnable {

    /** The activity creating this loader */
    final TextureListActivity activity;

    /** Create a new loader for the given activity */
    TextureLoader(TextureListActivity activity) {
        this.activity = activity;
    }

    /** Fetch more texture entries and show them in the activity */
    @Override
    public synchronized void run() {
        if (activity.hasMore) {
            TextureEntry[] entries = activity.fetchTextures(activity.page);

            if (entries != null && entries.length > 0) {
                //general loop to update textures
                for (int i = 0; i < entries.length; i++) {
                    TextureEntry entry = entries[i];
                    if (entry != null) {
                        // On the first item of the first page, with nothing selected, it becomes
                        // the default result in case the user backs out.
                        if (i == 0 && activity.page == 1 && activity.selectedId.equals("None")) {
                            //initialize old_selection with first element
                            AppUtils.logDebug("OptionListTexturesAbs", "old_selection entry");
                            Intent data = new Intent();
                            data.putExtra("selected_id", entry.id);
                            data.putExtra("selected_name", entry.title);
                            activity.setResult(Activity.RESULT_OK, data);
                        }

                        // Entries with an empty id are skipped. The locked argument receives the
                        // premium flag.
                        if (!entry.id.equals(""))
                            activity.postOption(entry.title, activity.buildPreviewUrl(entry.id), entry.id,
                                    entry.premium);
                    }
                }

                // The page advances only when the response had entries. Null or empty responses
                // stop paging until loadItems resets hasMore.
                activity.page++;
            }
            else {
                //to prevent doing the same excess of times of nothing
                activity.hasMore = false;
            }
        }
    }
}
