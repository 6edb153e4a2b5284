// Stand-in for the house-ad service's helper. There are no Play services here, so the
// advertising id is always read as null.
package com.degoo.diguogameshow;

import android.content.Context;

public class FGHelper {
    public static String deviceId;

    public static void getGoogleAdId(Context context, FGOnDeviceIdsRead callback) {
        callback.onGoogleAdIdRead(null);
    }

    public static void setDeviceIdEx(String id) {
        deviceId = id;
    }
}
