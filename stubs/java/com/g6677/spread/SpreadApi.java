// Stand-in for the maker's cross-promotion. Once prepared, a normal alert is shown as a plain
// dialog when the data source has one.
package com.g6677.spread;

import android.app.AlertDialog;
import android.content.Context;

import com.g6677.spread.data.NormalAlertDO;

public class SpreadApi {
    private static final SpreadApi instance = new SpreadApi();
    private static Context context;
    public SpreadApiDelegate delegate;
    public boolean alertsPrepared;
    private SpreadApiDataSource dataSource;

    public static SpreadApi getInstance() {
        return instance;
    }

    public static void startSpread(Context c) {
        context = c;
    }

    public static void showNewNormalAlert(boolean isAmazon) {
        if (instance.alertsPrepared && instance.dataSource.isReadyToShowAlert()) {
            NormalAlertDO alert = instance.dataSource.getNormalAlertDO();
            new AlertDialog.Builder(context).setTitle(alert.getAppName()).setMessage(alert.getAppDesc()).show();
            instance.delegate.normalAlertIsPresented();
        }
    }

    public void prepareToShowAlerts() {
        alertsPrepared = true;
    }

    public void setDelegate(SpreadApiDelegate d) {
        delegate = d;
    }

    public void setDataSource(SpreadApiDataSource source) {
        dataSource = source;
    }

    public void setBannerOnly(boolean bannerOnly) {
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }
}
