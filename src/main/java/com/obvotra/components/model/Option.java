/*
 * Holds one selectable option with its thumbnail size and path, name, effect id and premium flag.
 */
package com.obvotra.components.model;

public class Option {

    public int width;
    public int height;
    public String thumbPath;
    public String name;
    public String effectId;
    public boolean premium;

    public boolean selected;


    /**
     * The id argument is stored as effectId; selected can later be changed through setSelected.
     */
    public Option(int width, int height, String thumbPath, String name, String id,
                  boolean premium, boolean selected) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.thumbPath = thumbPath;
        this.effectId = id;
        this.premium = premium;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
