/*
 * Holds a fixed two-element c_2 array of one ej and one ek, each built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class ei {

    static final c_2[] a = {new ej(c_2.a("")), new ek(c_2.a(""))};
}
