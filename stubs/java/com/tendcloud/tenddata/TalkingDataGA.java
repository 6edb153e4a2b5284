// Stand-in for TalkingData analytics: events are logged, nothing is sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channelId) {
    }

    public static String getDeviceId(Context context) {
        // Returns the Android id here, whereas the real SDK returns its own device id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String event, Map<String, Object> parameters) {
        Log.d("TalkingData", event + " " + parameters);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
