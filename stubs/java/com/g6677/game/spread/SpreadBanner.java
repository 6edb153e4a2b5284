// Stand-in for the cross-promotion banner.
package com.g6677.game.spread;

import android.content.Context;
import android.graphics.Bitmap;

public class SpreadBanner {
    private static SpreadBanner instance;

    public static SpreadBanner getInstance(Context context) {
        if (instance == null) {
            instance = new SpreadBanner();
        }
        return instance;
    }

    public void setAppIconBitmap(Bitmap icon) {
    }

    public void setShowBackground(boolean show) {
    }
}
