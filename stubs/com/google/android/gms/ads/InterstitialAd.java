// Stand-in for Google Mobile Ads' InterstitialAd (ad service, not rebuilt; no ad server is reachable
// here): every load fails at once through the listener, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            // 3: no ad to fill the request
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
