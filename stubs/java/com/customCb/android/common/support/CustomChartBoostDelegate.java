// Stand-in for the custom interstitial's delegate.
package com.customCb.android.common.support;

public interface CustomChartBoostDelegate {
    void didDismissInterstitial();
    void didDisplayInterstitial(String showType);
    void didClickInterstitial(String showType);
    void didCloseInterstitial();
}
