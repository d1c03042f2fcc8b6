package com.obvotra.components.views;

/**
 * Horizontal placement of the panel within its parent.
 */
enum HorizontalPosition {
    ATTACH_LEFT /* recuadro se pega al borde izquierdo de la ventana*/,
    MOVE_X      /* recuadro se mueve x X */,
    ATTACH_RIGHT/*recuadro se pega al borde derecho de la ventana*/
}
