/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * ProviderUnitEleven and ProviderUnitTwelve, each given its own bytes.
 */
package com.google.android.gms.common;

final class ProviderTableSeven {
    static final StringBytes[] providers = new StringBytes[] {
        new ProviderUnitEleven(StringBytes.toBytes("")),
        new ProviderUnitTwelve(StringBytes.toBytes(""))
    };
}
