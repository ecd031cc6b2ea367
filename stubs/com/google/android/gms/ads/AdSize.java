// Stand-in for the Mobile Ads banner size (no registry here serves it): width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Takes a density here; the SDK's version takes a Context.
     */
    int getWidthInPixels(float density) {
        return (int) (width * density);
    }

    int getHeightInPixels(float density) {
        return (int) (height * density);
    }
}
