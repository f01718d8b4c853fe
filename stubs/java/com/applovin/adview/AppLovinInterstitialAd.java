package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin's interstitials: no ad is ever ready here, so no dialog is made. */
public class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // Throws, where AppLovin would return a dialog.
        throw new IllegalStateException("No AppLovin ad is ready");
    }
}
