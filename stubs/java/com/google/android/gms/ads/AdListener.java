package com.google.android.gms.ads;

/** Stand-in for the ad service's listener: no ad ever loads here, so nothing calls it. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
