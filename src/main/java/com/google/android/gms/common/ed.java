/*
 * Holds a fixed one-element c_2 array containing an ee built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class ed {

    static final c_2[] a = {new ee(c_2.a(""))};
}
