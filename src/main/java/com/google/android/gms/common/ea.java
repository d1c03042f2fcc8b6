/*
 * Holds a fixed two-element c_2 array of one eb and one ec, each built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class ea {

    static final c_2[] a = {new eb(c_2.a("")), new ec(c_2.a(""))};
}
