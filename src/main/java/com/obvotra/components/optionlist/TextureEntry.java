package com.obvotra.components.optionlist;

/**
 * A texture of the textures list.
 */
class TextureEntry {
    final String title;
    final String id;
    final boolean premium;

    /**
     * Values are kept as given; none is checked for null.
     */
    TextureEntry(String title, String id, boolean premium) {
        this.title = title;
        this.id = id;
        this.premium = premium;
    }
}
