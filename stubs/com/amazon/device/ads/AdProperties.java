// Stand-in for Amazon Mobile Ads AdProperties: describes a loaded ad (the stand-in's is a plain box).
package com.amazon.device.ads;

public final class AdProperties {
    AdProperties() {
    }
}
