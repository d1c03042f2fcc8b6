/*
 * Holds a static two-element c_2 array made of one gv and one gw, each built from c_2.a's result.
 */
package com.google.android.gms.common;

final class gu {
    static final c_2[] a = new c_2[]{new gv(c_2.a("")), new gw(c_2.a(""))};
}
