package com.obvotra.components;

/**
 * Styleable attribute arrays and indexes, taken from the generated R.
 */
public final class StyleableResources {
    public static final int[] CustomPanelButtonLayout = R.styleable.CustomPanelButtonLayout;
    public static final int CustomPanelButtonLayout_rowNumber = R.styleable.CustomPanelButtonLayout_rowNumber;
    public static final int CustomPanelButtonLayout_rowSize = R.styleable.CustomPanelButtonLayout_rowSize;
}
