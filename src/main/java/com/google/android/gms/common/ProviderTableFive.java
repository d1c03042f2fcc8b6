/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * ProviderUnitNine and ProviderUnitTen.
 */
package com.google.android.gms.common;

final class ProviderTableFive {
    static final StringBytes[] providers = new StringBytes[] {
        new ProviderUnitNine(StringBytes.toBytes("")),
        new ProviderUnitTen(StringBytes.toBytes(""))
    };
}
