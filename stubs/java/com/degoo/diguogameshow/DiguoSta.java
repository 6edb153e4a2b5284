// Stand-in for the house-ad statistics: records the ids it is told of.
package com.degoo.diguogameshow;

import java.util.HashSet;
import java.util.Set;

public class DiguoSta {
    public static final Set<String> shown = new HashSet<>();
    public static final Set<String> clicked = new HashSet<>();

    public static void onAdShow(String id) {
        shown.add(id);
    }

    public static void onAdClick(String id) {
        clicked.add(id);
    }

    /** True when the banner was already reported shown. */
    public static boolean onBannerLoaded(String id) {
        return shown.contains(id);
    }
}
