// Stand-in for the Facebook SDK: accepts the calls.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
