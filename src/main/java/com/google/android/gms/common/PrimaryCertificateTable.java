/*
 * Declares a static array of two certificate source objects, created once at class initialization.
 */
package com.google.android.gms.common;

final class PrimaryCertificateTable {
    static final StringBytes[] certificates = {new CertificateSourceOne(StringBytes.fromString("")), new CertificateSourceTwo(StringBytes.fromString(""))};
}
