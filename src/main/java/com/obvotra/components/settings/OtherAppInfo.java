package com.obvotra.components.settings;

/**
 * One entry of the other-apps list: name, icon URL, store link, statistics ping URL and description.
 */
class OtherAppInfo {
    final String name;
    final String imageUrl;
    final String followUrl;
    final String statsUrl;
    final String description;

    /**
     * All five values are stored as given; none is checked for null or format here.
     */
    OtherAppInfo(String name, String imageUrl, String followUrl, String statsUrl, String description) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.followUrl = followUrl;
        this.statsUrl = statsUrl;
        this.description = description;
    }
}
