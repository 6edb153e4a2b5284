// Stand-in for the house-ad service's delegate.
package com.degoo.diguogameshow;

public interface DiguoGameShowDelegate {
    boolean shouldDisplayInterstitial();
    void didDisplayInterstitial(String showType);
    void didClickInterstitial(String showType);
    void didDisplayBanner(String showType);
    void didClickBanner(String showType);
    void didDisplayMore(String showType);
    void didClickMore(String showType);
    void didDisplayAlert(String showType);
    void didClickAlert(String showType);
    void didDisplayStartInterstitial(String showType);
    void didClickStartInterstitial(String showType);
    void didDisplayStickee(String showType);
    void didClickStickee(String showType);
    void didCacheAlertData();
    void didReciveError(String event, String key, String value);
}
