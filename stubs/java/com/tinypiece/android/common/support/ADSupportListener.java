// Stand-in for the ad hub's listener.
package com.tinypiece.android.common.support;

public interface ADSupportListener {
    void onAdDidLoad(String position);
    void onAdDidShow(String position);
    void onAdDidClick(String position);
    void adDismiss();
    void adVideoDissmiss(int showType);
    void startPlayVideo();
    void tapjoyContentIsReady();
    void addTapjoyCurrency(int multiplier);
}
