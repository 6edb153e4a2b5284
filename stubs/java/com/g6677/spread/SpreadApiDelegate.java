// Stand-in for the cross-promotion delegate.
package com.g6677.spread;

public interface SpreadApiDelegate {
    void normalAlertIsPresented();
    void normalAlertIsClicked();
    void normalBannerIsPresented();
    void normalBannerIsClicked();
}
