// Stand-in for the native-ad screen service: accepts the calls.
package com.diguo.nativeadscreen;

import android.content.Context;

public class NativeAdApi {
    private static final NativeAdApi instance = new NativeAdApi();

    public static NativeAdApi getInstance() {
        return instance;
    }

    public void init(Context context, float delay) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void destroy() {
    }
}
