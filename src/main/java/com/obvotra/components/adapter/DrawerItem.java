/*
 * Describes one navigation drawer entry: either an item with a title, icon and priority, or a
 * section header. Header constructors go through the main constructor with a null title, icon 0,
 * priority -100 and not selectable. They then set the header text and background.
 */
package com.obvotra.components.adapter;

import java.util.ArrayList;

public class DrawerItem {
    private String title, header, key;
    private int priority = 0, iconRes, backgroundRes = 0;
    private boolean selectable, spinner;
    private ArrayList children;

    public DrawerItem(String title, int iconRes, int priority, boolean selectable, String key) {
        this.title = title;
        this.iconRes = iconRes;
        this.priority = priority;
        this.selectable = selectable;
        this.key = key;
    }

    /**
     * Items built by this constructor are not selectable.
     */
    public DrawerItem(String title, int iconRes, int priority, String key) {
        this(title, iconRes, priority, false, key);
    }

    /**
     * Builds a header with no background, delegating with backgroundRes 0.
     */
    public DrawerItem(String header, String key) {
        this(header, 0, key);
    }

    public DrawerItem(String header, int backgroundRes, String key) {
        // For example, DrawerItem("Mail", 0, "k") ends with title null, header "Mail", priority
        // -100 and selectable false.
        this(null, 0, -100, false, key);
        this.backgroundRes = backgroundRes;
        this.header = header;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList getChildren() {
        return children;
    }

    public boolean isSpinner() {
        return spinner;
    }
    public boolean isSelectable() {
        return selectable;
    }

    public String getKey() {
        return key;
    }

}
