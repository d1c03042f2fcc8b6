package com.obvotra.components.optionlist;

/**
 * A speech bubble of the bubbles list.
 */
class BubbleItem {
    final String title;
    final String id;
    final boolean premium;

    /**
     * Values are stored as given, with no checks.
     */
    BubbleItem(String title, String id, boolean premium) {
        this.title = title;
        this.id = id;
        this.premium = premium;
    }
}
