/*
 * Holds one static c_2 array with an hp instance and an hq instance, built when the class is first
 * initialized.
 */
package com.google.android.gms.common;

final class ho {
    static final c_2[] a = new c_2[]{new hp(c_2.a("")), new hq(c_2.a(""))};
}
