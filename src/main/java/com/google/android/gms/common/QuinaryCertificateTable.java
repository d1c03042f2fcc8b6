/*
 * Holds two certificate source objects in a static array created once when the class initializes.
 */
package com.google.android.gms.common;

final class QuinaryCertificateTable {

    static final StringBytes[] certificates = {new CertificateSourceSeven(StringBytes.fromString("")), new CertificateSourceEight(StringBytes.fromString(""))};
}
