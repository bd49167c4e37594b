// Stand-in for Facebook Audience Network's InterstitialAd (ad service, not rebuilt; no ad server is
// reachable here): every load fails at once through the listener, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
