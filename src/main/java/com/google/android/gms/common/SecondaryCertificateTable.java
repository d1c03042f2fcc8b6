/*
 * Keeps a static array of two certificate sources, each constructed once at class initialization.
 */
package com.google.android.gms.common;

final class SecondaryCertificateTable {
    static final StringBytes[] certificates = {new CertificateSourceThree(StringBytes.fromString("")), new CertificateSourceFour(StringBytes.fromString(""))};
}
