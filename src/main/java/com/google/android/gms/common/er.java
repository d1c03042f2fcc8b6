/*
 * Holds a fixed one-element c_2 array containing an es built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class er {

    static final c_2[] a = {new es(c_2.a(""))};
}
