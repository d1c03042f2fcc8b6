package com.obvotra.components;

/**
 * Boolean resource identifiers (read with Resources.getBoolean), taken from the generated R.
 */
public final class ResourceFlags {
    public static final int isPhablet = R.bool.isPhablet;
    public static final int isTablet = R.bool.isTablet;
}
