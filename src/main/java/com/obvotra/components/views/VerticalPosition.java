/*
 * Vertical panel states chosen by snapVertically: top, free or bottom.
 */
package com.obvotra.components.views;

enum VerticalPosition{
    ATTACH_UP,
    MOVE_Y,
    ATTACH_DOWN
}
