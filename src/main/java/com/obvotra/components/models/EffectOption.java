package com.obvotra.components.models;

import com.obvotra.components.model.Option;

/**
 * An effect of the main grid: the Option fields (icon id as width, effect id as height, title as
 * thumbPath, thumbnail url as effectId) plus the template images, category, audio and the Ken
 * Burns start and end rectangles (ix0, ix1, iy0, iy1 and fx0, fx1, fy0, fy1, as the server names
 * them) copied into OptionsStore.
 */
public class EffectOption extends Option {

    public int id;
    public String title;
    public String description;
    public String thumbnailPath;
    public String thumbnailUrl;
    public String category;
    public String audio;
    /**
     * The rectangle edges are kept as the strings received, unparsed.
     */
    public String ix0, ix1, iy0, iy1, fx0, fx1, fy0, fy1;

    public EffectOption(int width, int id, String title, String name, String thumbUrl, boolean premium,
                        boolean selected, String thumbnailPath, String thumbnailUrl, String category,
                        String audio, String ix0, String ix1, String iy0, String iy1,
                        String fx0, String fx1, String fy0, String fy1) {
        // The super call gets width, id, title, name and thumbUrl in Option's order. id and title
        // are also kept in this class's own fields.
        super(width, id, title, name, thumbUrl, premium, selected);
        this.id = id;
        this.title = title;
        // description holds thumbUrl, the same value that is passed to the super call.
        this.description = thumbUrl;
        this.thumbnailPath = thumbnailPath;
        this.thumbnailUrl = thumbnailUrl;
        this.category = category;
        this.audio = audio;
        this.ix0 = ix0;
        this.ix1 = ix1;
        this.iy0 = iy0;
        this.iy1 = iy1;
        this.fx0 = fx0;
        this.fx1 = fx1;
        this.fy0 = fy0;
        this.fy1 = fy1;
    }
}
