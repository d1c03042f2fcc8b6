package com.obvotra.components.models;

import com.obvotra.components.model.Option;

/**
 * An effect of the main grid: the Option fields (icon id as width, effect id as height, title as
 * thumbPath, thumbnail url as effectId) plus the template images, category, audio and the Ken
 * Burns start and end rectangles (x0, x1, y0, y1 each) copied into OptionsStore.
 */
public class EffectOption extends Option {

    public int id;
    public String title;
    public String description;
    public String thumbnailPath;
    public String thumbnailUrl;
    public String category;
    public String audio;
    public String startX, startY, endX, endY, startZoom, endZoom, startScale, endScale;

    public EffectOption(int width, int id, String title, String name, String thumbUrl, boolean premium,
                        boolean selected, String thumbnailPath, String thumbnailUrl, String category,
                        String audio, String startX, String startY, String endX, String endY,
                        String startZoom, String endZoom, String startScale, String endScale) {
        super(width, id, title, name, thumbUrl, premium, selected);
        this.id = id;
        this.title = title;
        this.description = thumbUrl;
        this.thumbnailPath = thumbnailPath;
        this.thumbnailUrl = thumbnailUrl;
        this.category = category;
        this.audio = audio;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startZoom = startZoom;
        this.endZoom = endZoom;
        this.startScale = startScale;
        this.endScale = endScale;
    }
}
