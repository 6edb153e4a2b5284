// Stand-in for the custom interstitial's data.
package com.customCb.android.common.support;

public class CustomChartBoostData {
    public int theId;
    public String bundleId;
    public String name;
    public String storeURL;
    public String localImagePath;
}
