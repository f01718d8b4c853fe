/*
 * Shows banner ads inside a caller-supplied layout and manages one interstitial ad, reporting its
 * outcome through an AdBehaviour callback. The interstitial lives in a static field, so every
 * AdmobAd instance works on the last one created. showInterstitialApp must run before
 * showInterstitial or loadInterstitial, because both use that field without a null check. After
 * the interstitial loads, it is reloaded each time it is closed, so the next show call normally
 * finds an ad ready.
 */
package gcm;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAd {
    /**
     * Shared by all instances and null until showInterstitialApp runs; each call to that method
     * replaces it with a fresh InterstitialAd.
     */
    private static InterstitialAd interstitial;
    /**
     * Receives every interstitial outcome: onAdLoaded when an ad is ready or shown, onAdClosed for
     * closed, failed or not-ready cases.
     */
    AdBehaviour adBehaviour;

    public AdmobAd(AdBehaviour adBehaviour){
        this.adBehaviour= adBehaviour;
    }


    /**
     * Static, so no instance or callback is needed. Each call adds another AdView to the holder,
     * so calling it twice for the same holder shows two banners.
     */
    public static void showBannerAd(Context con,LinearLayout adViewHolder,String bannerAdUnitId) {

        AdView adView = new AdView(con);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerAdUnitId);
        adViewHolder.addView(adView);

        // Requests from the emulator and the listed device ids are marked as test requests; loadAd
        // then fetches the banner asynchronously.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("00BA0EB84C54FE920A8E1DA3CA2602DD")
                .addTestDevice("BC913D5D196C73B5926EDE9B3E2BC8D2")
                .addTestDevice("8AB88AA9139F51E40718C69237EBE309")
                .addTestDevice("086276FE55ABC2DABE5C9906DF6C92B0")
                .addTestDevice("8E683FA4DBD47581134406101184D65B")
                .build();
        adView.loadAd(adRequest);

    }
    /**
     * Null-safe, so a screen without a banner can call this from its lifecycle hooks.
     */
    public void onPauseAd(AdView adView){
        if (adView != null) {
            adView.pause();
        }
    }
    public void onDestroyAd(AdView adView){
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Despite the name, this only creates and starts loading the interstitial; showInterstitial
     * displays it later.
     */
    public void showInterstitialApp(Context con,String interstitialAdUnitId){
        interstitial = new InterstitialAd(con);
        interstitial.setAdUnitId(interstitialAdUnitId);
        loadInterstitial();
    }
    /**
     * When no ad is ready, the callback still gets onAdClosed, so the caller can carry on as if an
     * ad had been dismissed.
     */
    public void showInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
            adBehaviour.onAdLoaded();
        }else{
            adBehaviour.onAdClosed();
            Log.d("adView", "Interstitial ad was not ready to be shown.");
        }
    }

    public void loadInterstitial(){
        requestNewInterstitial();
        // Loading is asynchronous, so the listener is set before any load result is reported.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adBehaviour.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load failure reaches the caller as onAdClosed, and no new request is made
                // here.
                adBehaviour.onAdClosed();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adBehaviour.onAdClosed();
                // Starts the next load right after a close, so a later showInterstitial can find
                // isLoaded true.
                requestNewInterstitial();
            }

        });
    }
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("00BA0EB84C54FE920A8E1DA3CA2602DD")
                .addTestDevice("BC913D5D196C73B5926EDE9B3E2BC8D2")
                .addTestDevice("8AB88AA9139F51E40718C69237EBE309")
                .addTestDevice("086276FE55ABC2DABE5C9906DF6C92B0")
                .addTestDevice("8E683FA4DBD47581134406101184D65B")
                .build();

        interstitial.loadAd(adRequest);
    }








    public  interface AdBehaviour{
        public void onAdLoaded();
        public void onAdClosed();
    }
}
