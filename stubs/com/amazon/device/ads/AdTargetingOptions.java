// Stand-in for Amazon Mobile Ads AdTargetingOptions: request options (the app sets none).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
