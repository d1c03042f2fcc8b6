/*
 * Holds a static two-element c_2 array made of one hb and one hc, each built from c_2.a's result.
 */
package com.google.android.gms.common;

final class ha {
    static final c_2[] a = new c_2[]{new hb(c_2.a("")), new hc(c_2.a(""))};
}
