/*
 * Declares what the Unity side calls on the activity, on top of the handler's post method: showing
 * and placing banner, interstitial, rewarded and Chartboost ads, asking which platform runs the
 * game, saving a file to the album and naming the current screen.
 */
package com.dralerix.diguo.template;

/**
 * The activity's surface that the Unity side calls.
 */
public interface GameBaseHandlerInterface extends GameHandlerInterface {
    float showAD(boolean flag, boolean isTOP, int adType, String uid);

    int getPlatform();

    boolean isAmazon();

    boolean isAndroid();

    void setADLayoutUp(boolean up);

    void saveAssetsFileToSD(String path);

    boolean showGameInterstitialAd(String tag);

    boolean isGameInterstitialAdReady();

    boolean showGameRewardedInterstitialAd(String tag);

    boolean isGameRewardedInterstitialAdReady();

    void setIsPlayingMiniGame(boolean flag);

    void startGAIScreenForApp(String screenName);

    boolean isRewardVideoReady();

    void showRewardVideo(String arg);

    void setWillShowRewardInterstitial(boolean flag);

    void showChartboost(String type);
}
