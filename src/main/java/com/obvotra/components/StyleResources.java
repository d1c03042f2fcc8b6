package com.obvotra.components;

/**
 * Style resource identifiers, taken from the generated R.
 */
public final class StyleResources {
    public static final int CardDialogTheme = R.style.CardDialogTheme;
}
