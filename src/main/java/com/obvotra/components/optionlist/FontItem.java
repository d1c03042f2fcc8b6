package com.obvotra.components.optionlist;

/**
 * A font of the fonts list; notSupported lists the languages the font cannot write.
 */
class FontItem {
    final String title;
    final String id;
    final String notSupported;
    final boolean premium;

    /**
     * notSupported stays one string as given; it is not split here.
     */
    FontItem(String title, String id, String notSupported, boolean premium) {
        this.title = title;
        this.id = id;
        this.notSupported = notSupported;
        this.premium = premium;
    }
}
