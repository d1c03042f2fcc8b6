// Stand-in for Amazon Mobile Ads AdListener: the banner events the app listens to.
package com.amazon.device.ads;

public interface AdListener {
    void onAdLoaded(AdLayout adLayout, AdProperties adProperties);

    void onAdFailedToLoad(AdLayout adLayout, AdError error);

    void onAdExpanded(AdLayout adLayout);

    void onAdCollapsed(AdLayout adLayout);
}
