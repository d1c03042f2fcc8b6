/*
 * Holds a drawer child entry's title, key, tag and icon resource id.
 */
package com.obvotra.components.adapter;

public class ChildItem {

    private String title, key;
    private int iconRes;
    private String tag;

    public String getKey() {
	return key;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTag() { return tag; }

}
