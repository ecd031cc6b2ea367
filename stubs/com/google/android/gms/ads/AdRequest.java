// Stand-in for the Mobile Ads request (no registry here serves it). As with the real SDK, a load is
// answered later on the main thread: it fills, or fails with a network error when no network is connected.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Takes no keywords or test devices, unlike the SDK's Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * The stand-in's own way to answer a load of the given ad: loaded runs when filled, failed
     * when the device has no connected network. Each load is written to the Android log.
     */
    public void answer(Object ad, Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        boolean filled = network != null && network.isConnected();
        Log.i("Ads", ad.getClass().getSimpleName() + " load " + (filled ? "filled" : "failed"));
        post(filled ? loaded : failed);
    }

    /**
     * Runs the callbacks later on the main thread, one after another, never inside the caller.
     */
    public static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }
}
