package com.obvotra.components.optionlist;

/**
 * An audio track of the audio list; category is its genre and locked marks a premium track.
 */
class AudioItem {
    final String title;
    final String id;
    final String category;
    final boolean locked;

    /**
     * category is stored as given; no value is checked for null.
     */
    AudioItem(String title, String id, String category, boolean locked) {
        this.title = title;
        this.id = id;
        this.category = category;
        this.locked = locked;
    }
}
