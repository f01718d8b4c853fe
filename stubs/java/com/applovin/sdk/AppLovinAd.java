package com.applovin.sdk;

/** Stand-in for an AppLovin ad; none is ever served here. */
public interface AppLovinAd {
}
