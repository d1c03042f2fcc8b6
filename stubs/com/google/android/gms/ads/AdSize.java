// Stand-in for Google Mobile Ads (Play services) AdSize: the banner sizes the app asks for, in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    /** Full width (-1) and automatic height (-2), as in the real SMART_BANNER. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
