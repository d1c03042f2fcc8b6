// Stand-in for Google Mobile Ads (Play services) AdMobExtras: a Bundle of extra request values.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public Bundle getExtras() {
        return extras;
    }
}
