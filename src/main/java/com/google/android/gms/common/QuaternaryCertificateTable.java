/*
 * Groups a ReleaseSignatureCertificate and a DebugSignatureCertificate in one static array, built
 * at class initialization.
 */
package com.google.android.gms.common;

final class QuaternaryCertificateTable {
    static final StringBytes[] certificates = {new ReleaseSignatureCertificate(StringBytes.fromString("")), new DebugSignatureCertificate(StringBytes.fromString(""))};
}
