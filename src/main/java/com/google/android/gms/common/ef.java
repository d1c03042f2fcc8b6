/*
 * Holds a fixed two-element c_2 array of one eg and one eh, each built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class ef {

    static final c_2[] a = {new eg(c_2.a("")), new eh(c_2.a(""))};
}
