// Stand-in for the maker's custom interstitial: keeps its main view, delegate and data source.
package com.customCb.android.common.support;

import android.view.View;

public class CustomChartBoost {
    public static View mainView;
    public static CustomChartBoostDelegate delegate;
    public static CustomChartBoostDataSource dataSource;

    public static void setMainView(View view) {
        mainView = view;
    }

    public static void setDelegate(CustomChartBoostDelegate d) {
        delegate = d;
    }

    public static void setDataSource(CustomChartBoostDataSource source) {
        dataSource = source;
    }
}
