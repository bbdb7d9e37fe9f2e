// Stand-in for the ad service's SDK. It has no ad to show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that never loads: every load ends in a "no fill" error.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored here, whereas the SDK's ad uses the placement id when it requests
     * an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onError later on the main looper, as a network answer would arrive.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    /**
     * Drops the listener, so no answer reaches a destroyed screen.
     */
    public void destroy() {
        listener = null;
    }

    /**
     * Always false: there is never an ad.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing and returns false.
     */
    public boolean show() {
        return false;
    }
}
