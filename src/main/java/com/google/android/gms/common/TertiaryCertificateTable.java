/*
 * Provides a static array holding two certificate source objects, built once at class
 * initialization.
 */
package com.google.android.gms.common;

final class TertiaryCertificateTable {
    static final StringBytes[] certificates = {new CertificateSourceFive(StringBytes.fromString("")), new CertificateSourceSix(StringBytes.fromString(""))};
}
