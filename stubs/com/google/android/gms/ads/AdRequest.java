// Stand-in for Google Mobile Ads (Play services) AdRequest: holds the test devices and network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    final List<String> testDevices;
    final Bundle networkExtras;

    private AdRequest(Builder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
        networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private Bundle networkExtras = new Bundle();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras extras) {
            networkExtras = extras.getExtras();
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
