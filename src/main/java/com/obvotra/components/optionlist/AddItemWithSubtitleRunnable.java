/*
 * Appends one entry that has a subtitle to the owner's adapter, then notifies the adapter so the
 * grid redraws. The values are captured at construction, so the append can be queued and run later
 * on whichever thread runs it.
 */
package com.obvotra.components.optionlist;

class AddItemWithSubtitleRunnable implements Runnable {
    private final String title;
    private final String previewUrl;
    private final String itemId;
    private final String subtitle;
    private final boolean locked;
    final OptionListActivity owner;

    AddItemWithSubtitleRunnable(OptionListActivity owner, String title, String previewUrl, String itemId, String subtitle, boolean locked) {
        this.owner = owner;
        this.title = title;
        this.previewUrl = previewUrl;
        this.itemId = itemId;
        this.subtitle = subtitle;
        this.locked = locked;
    }

    @Override
    public void run() {
        // Uses the adapter's subtitle overload, which stores the subtitle on the Effect for later
        // use in onItemUpdated.
        owner.adapter.addItem(title, previewUrl, itemId, subtitle, locked);
        owner.adapter.notifyDataSetChanged();
    }
}
