/*
 * Holds a fixed two-element c_2 array of one eu and one ev, each built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class et {

    static final c_2[] a = {new eu(c_2.a("")), new ev(c_2.a(""))};
}
