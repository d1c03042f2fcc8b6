/*
 * Holds one static c_2 array with an hk instance and an hl instance, built when the class is first
 * initialized.
 */
package com.google.android.gms.common;

final class hj {
    static final c_2[] a = new c_2[]{new hk(c_2.a("")), new hl(c_2.a(""))};
}
