// Stand-in for the lock-screen ad service: accepts the calls.
package com.diguo.screenlock;

import android.content.Context;

public class ScreenlockApi {
    private static final ScreenlockApi instance = new ScreenlockApi();

    public static ScreenlockApi getInstance() {
        return instance;
    }

    public void startScreenLockService(Context context) {
    }

    public void stopScreenLockService(Context context) {
    }
}
