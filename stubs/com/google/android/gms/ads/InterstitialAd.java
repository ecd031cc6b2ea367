// Stand-in for the Mobile Ads interstitial (no registry here serves it). A load is answered later
// through AdRequest; show() of a loaded ad reports opened, then closed; with nothing loaded it does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean isLoaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(this, context, new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                listener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Every failed load reports the network error code here, while the real SDK
                // reports a code that matches the cause.
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void show() {
        if (!isLoaded) {
            return;
        }
        isLoaded = false;
        Log.i("Ads", getClass().getSimpleName() + " shown");
        AdRequest.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
