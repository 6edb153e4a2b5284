// Stand-in for the maker's house-ad service. start() caches one placeholder alert; the start
// interstitial, when enabled and allowed, is shown and closed at once.
package com.degoo.diguogameshow;

import android.app.Activity;

public class DiguoGameShow {
    public interface StartInterstitialListener {
        void onShow();
    }

    public static DiguoGameShowDelegate delegate;
    public static String bannerToken;
    private static StartInterstitialListener startListener;
    private static FGAppAlertItem alert;

    public static void startWithDelegate(Activity activity, DiguoGameShowDelegate d) {
        delegate = d;
    }

    public static void setShowStartInterstitialListener(StartInterstitialListener l) {
        startListener = l;
    }

    public static void start() {
        alert = new FGAppAlertItem();
        alert.theName = "More Games";
        alert.description = "Another game to try";
        alert.thePackage = "com.example.game";
        alert.imageURL = "";
        delegate.didCacheAlertData();
    }

    public static void enableStartInterstitialFirstStart() {
        if (delegate.shouldDisplayInterstitial()) {
            delegate.didDisplayStartInterstitial("start_interstitial");
            startListener.onShow();
        }
    }

    public static boolean hasAlert() {
        return alert != null;
    }

    public static FGAppAlertItem getDiguoAlertData() {
        return alert;
    }

    public static void setBannerIsPresented(String token, boolean presented) {
        bannerToken = token;
    }

    public static void setBannerIsPresented() {
        bannerToken = null;
    }

    public static void cacheMore() {
    }

    public static void setAlertIsPresented() {
    }

    public static void setAlertIsClicked() {
    }

    public static void setBannerIsClicked() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
