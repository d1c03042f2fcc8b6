/*
 * Holds a fixed two-element c_2 array, an hh then an hi, each built from c_2.a.
 */
package com.google.android.gms.common;

final class hg {
    static final c_2[] a = {new hh(c_2.a("")), new hi(c_2.a(""))};
}
