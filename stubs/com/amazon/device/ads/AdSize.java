// Stand-in for Amazon Mobile Ads AdSize: the banner sizes the app asks for, in dp.
package com.amazon.device.ads;

public final class AdSize {
    public static final AdSize SIZE_300x50 = new AdSize(300, 50);
    public static final AdSize SIZE_728x90 = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
