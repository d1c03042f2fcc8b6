package com.obvotra.components.optionlist;

/**
 * An animation of the animations list; locked marks a premium animation.
 */
class AnimationItem {
    final String title;
    final String id;
    final boolean locked;

    /**
     * Values are stored as given; none is checked for null.
     */
    AnimationItem(String title, String id, boolean locked) {
        this.title = title;
        this.id = id;
        this.locked = locked;
    }
}
