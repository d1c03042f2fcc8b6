/*
 * Holds one shared static c_2 array with two entries, a ju and a jv, each built from c_2.a bytes.
 */
package com.google.android.gms.common;

final class jt {
    static final c_2[] a = {new ju(c_2.a("")), new jv(c_2.a(""))};
}
