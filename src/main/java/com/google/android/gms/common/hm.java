/*
 * Holds one static c_2 array with a single hn instance, built when the class is first initialized.
 */
package com.google.android.gms.common;

final class hm {
    static final c_2[] a = new c_2[]{new hn(c_2.a(""))};
}
