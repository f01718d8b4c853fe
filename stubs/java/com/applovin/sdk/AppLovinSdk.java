package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin ad SDK: it serves no ads here. */
public class AppLovinSdk {

    public static AppLovinSdk getInstance(Context context) {
        // A new object per call, whereas AppLovin returns one shared instance.
        return new AppLovinSdk();
    }
}
