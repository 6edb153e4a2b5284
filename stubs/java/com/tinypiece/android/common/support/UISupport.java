// Stand-in for the system-UI helper: hides the bars over the main view.
package com.tinypiece.android.common.support;

import android.view.View;

public class UISupport {
    private static final UISupport instance = new UISupport();
    private View mainView;

    public static UISupport getInstance() {
        return instance;
    }

    public void setMainView(View view) {
        mainView = view;
    }

    public void hideSystemUI() {
        mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
