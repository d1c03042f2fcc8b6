/*
 * Holds a static two-element c_2 array, an hy and an hz instance.
 */
package com.google.android.gms.common;

final class hx {
    static final c_2[] a = new c_2[]{
            new hy(c_2.a("")),
            new hz(c_2.a(""))
    };
}
