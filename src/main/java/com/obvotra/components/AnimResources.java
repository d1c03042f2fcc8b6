package com.obvotra.components;

/**
 * Animation resource identifiers, taken from the generated R.
 */
public final class AnimResources {
    public static final int fadein_overlay = R.anim.fadein_overlay;
}
