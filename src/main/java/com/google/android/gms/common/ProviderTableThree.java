/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * ProviderUnitFive and ProviderUnitSix.
 */
package com.google.android.gms.common;

final class ProviderTableThree {
    static final StringBytes[] providers = new StringBytes[] {
        new ProviderUnitFive(StringBytes.toBytes("")),
        new ProviderUnitSix(StringBytes.toBytes(""))
    };
}
