/*
 * Appends one entry with a single flag to the owner's adapter and notifies it. The values are
 * captured at construction, so the append can be queued and run later.
 */
package com.obvotra.components.optionlist;

class AddItemRunnable implements Runnable {
    private final String title;
    private final String previewUrl;
    private final String itemId;
    private final boolean locked;
    final OptionListActivity owner;

    AddItemRunnable(OptionListActivity owner, String title, String previewUrl, String itemId, boolean locked) {
        this.owner = owner;
        this.title = title;
        this.previewUrl = previewUrl;
        this.itemId = itemId;
        this.locked = locked;
    }

    @Override
    public void run() {
        owner.adapter.addItem(title, previewUrl, itemId, locked);
        // Without this call the adapter's count grows, but the grid is not told to redraw.
        owner.adapter.notifyDataSetChanged();
    }
}
