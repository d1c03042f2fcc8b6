/*
 * Holds a static two-element c_2 array made of one gy and one gz, each built from c_2.a's result.
 */
package com.google.android.gms.common;

final class gx {
    static final c_2[] a = new c_2[]{new gy(c_2.a("")), new gz(c_2.a(""))};
}
