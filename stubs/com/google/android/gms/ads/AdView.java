// Stand-in for the Mobile Ads banner view (no registry here serves it): a plain view of the banner's
// size that loads through AdRequest and shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View here, while the real AdView is a ViewGroup that holds the ad's own view.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The banner shows no ad content, so either answer leaves it as it is.
     */
    public void loadAd(AdRequest request) {
        Runnable unchanged = new Runnable() {
            @Override
            public void run() {
            }
        };
        request.answer(this, getContext(), unchanged, unchanged);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize.getWidthInPixels(density), adSize.getHeightInPixels(density));
    }
}
