// Stand-in for the custom interstitial's data source.
package com.customCb.android.common.support;

public interface CustomChartBoostDataSource {
    CustomChartBoostData getUsingChartBoostData();
}
