/*
 * Holds a static two-element c_2 array made of one he and one hf, each built from c_2.a's result.
 */
package com.google.android.gms.common;

final class hd {
    static final c_2[] a = new c_2[]{new he(c_2.a("")), new hf(c_2.a(""))};
}
