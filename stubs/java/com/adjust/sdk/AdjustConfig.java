// Stand-in for Adjust's configuration.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    /**
     * Ignored; real Adjust applies it.
     */
    public void setLogLevel(LogLevel level) {
    }
}
