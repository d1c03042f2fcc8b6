/*
 * Appends one entry carrying two boolean flags to the owner's adapter, then calls
 * notifyDataSetChanged so the grid shows it. The values are captured at construction, so the
 * append can be queued and run later.
 */
package com.obvotra.components.optionlist;

class AddFlaggedItemRunnable implements Runnable {
    private final String title;
    private final String previewUrl;
    private final String itemId;
    private final boolean locked;
    private final boolean warning;
    final OptionListActivity owner;

    AddFlaggedItemRunnable(OptionListActivity owner, String title, String previewUrl, String itemId, boolean locked, boolean warning) {
        this.owner = owner;
        this.title = title;
        this.previewUrl = previewUrl;
        this.itemId = itemId;
        this.locked = locked;
        this.warning = warning;
    }

    @Override
    public void run() {
        // locked and warning fill the fourth and fifth arguments of addItem, which passes them to
        // Effect in that order.
        owner.adapter.addItem(title, previewUrl, itemId, locked, warning);
        owner.adapter.notifyDataSetChanged();
    }
}
