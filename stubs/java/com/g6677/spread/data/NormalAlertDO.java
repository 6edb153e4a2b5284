// Stand-in for the cross-promotion alert.
package com.g6677.spread.data;

public class NormalAlertDO {
    private String iconUrl;
    private String appName;
    private String appDesc;
    private String appLocalUrl;

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public void setAppName(String name) {
        appName = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppDesc(String desc) {
        appDesc = desc;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppLocalUrl(String url) {
        appLocalUrl = url;
    }
}
