// Stand-in for the Mobile Ads rewarded video (no registry here serves it). A load is answered later
// through AdRequest; show() of a loaded video plays it to its end: opened, started, completed,
// rewarded, closed. With nothing loaded it does nothing.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean isLoaded = false;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        request.answer(this, context, new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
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
                listener.onRewardedVideoAdOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoStarted();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // This reward carries no type or amount.
                listener.onRewarded(new RewardItem() {
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /**
     * Empty, as are pause and destroy; the real ones pass the activity lifecycle on to the video.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
