/*
 * Holds a fixed two-element c_2 array of one em and one en, each built from c_2.a of a literal.
 */
package com.google.android.gms.common;

final class el {

    static final c_2[] a = {new em(c_2.a("")), new en(c_2.a(""))};
}
