/*
 * Hands constructor bytes to BlobSource; its getCertificateBytes override returns the result of
 * StringBytes.fromString.
 */
package com.google.android.gms.common;

final class ReleaseSignatureCertificate extends BlobSource {
    ReleaseSignatureCertificate(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getCertificateBytes() {
        return StringBytes.fromString("");
    }
}
