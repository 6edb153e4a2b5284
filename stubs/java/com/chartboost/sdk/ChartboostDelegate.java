// Stand-in for Chartboost's delegate.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * An interface here; Chartboost's delegate is an abstract class with empty defaults.
 */
public interface ChartboostDelegate {
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
    void didDismissInterstitial(String location);
    void didDisplayInterstitial(String location);
    void didCloseInterstitial(String location);
    void didClickInterstitial(String location);
    void didCacheRewardedVideo(String location);
    void didDisplayRewardedVideo(String location);
    void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
    void didDismissRewardedVideo(String location);
    void didCompleteRewardedVideo(String location, int reward);
    void didFailToLoadInPlay(String location, CBError.CBImpressionError error);
}
