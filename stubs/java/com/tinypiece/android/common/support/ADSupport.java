// Stand-in for the ad hub (banners, interstitials, rewarded video, native ads). Each load makes
// that ad ready; each show plays it through the listener at once and uses it up.
package com.tinypiece.android.common.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.g6677.game.spread.R;
import com.g6677.game.spread.SpreadBanner;
import com.g6677.spread.SpreadApi;

import java.util.HashSet;
import java.util.Set;

public class ADSupport {
    private static ADSupport instance;
    public boolean autoSpreadBanner = true;
    public ADSupportListener listener;
    private final RelativeLayout bannerLayout;
    private SpreadBanner spreadBanner;
    private final Set<String> ready = new HashSet<>();

    private ADSupport(Context context) {
        bannerLayout = new RelativeLayout(context);
    }

    public static ADSupport getInstance(Context context) {
        if (instance == null) {
            instance = new ADSupport(context);
        }
        return instance;
    }

    public RelativeLayout getBannerADLayout() {
        return bannerLayout;
    }

    public void setADSupportListener(ADSupportListener l) {
        listener = l;
    }

    public void setSpreadBanner(SpreadBanner banner, RelativeLayout layout) {
        spreadBanner = banner;
    }

    public void loadInterstitalAd() {
        ready.add("interstitial");
        ready.add("rewardedInterstitial");
    }

    public void loadRewardedVideo() {
        ready.add("video");
    }

    public void loadBannerAD(RelativeLayout layout) {
    }

    public void initMopubNativeAd() {
    }

    public void showBannerAD(RelativeLayout layout, boolean show, int adType, int showTime, String uid) {
        listener.onAdDidShow(uid);
        if (adType == 2 && spreadBanner != null) {
            SpreadApi.getInstance().delegate.normalBannerIsPresented();
        }
    }

    public void cancelAdBannerShowNew() {
    }

    public boolean isGameInterstitialAdReady() {
        return ready.contains("interstitial");
    }

    public boolean isGameRewardedInterstitialAdReady() {
        return ready.contains("rewardedInterstitial");
    }

    public boolean isRewardVideoReady() {
        return ready.contains("video");
    }

    public boolean showGameInterstitialAd(String tag) {
        return show("interstitial", tag);
    }

    public boolean showRewardedGameInterstitialAd(String tag) {
        return show("rewardedInterstitial", tag);
    }

    public void showRewardVideo() {
        show("video", null);
    }

    private boolean show(String kind, String tag) {
        if (!ready.remove(kind)) {
            return false;
        }
        if (kind.equals("video")) {
            listener.startPlayVideo();
        } else {
            listener.onAdDidShow(tag);
        }
        if (kind.equals("interstitial")) {
            listener.adDismiss();
        } else {
            listener.adVideoDissmiss(1);
        }
        return true;
    }

    /** Fills an empty container with the loaded ad, whose own click opens the advertised app's store page. */
    public void loadMopubNativeAd(RelativeLayout container) {
        if (container.getChildCount() > 0) {
            return;
        }
        View ad = LayoutInflater.from(container.getContext()).inflate(R.layout.native_ad, container, false);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.advertised")));
            }
        };
        ad.setOnClickListener(open);
        for (int id : new int[] {R.id.native_icon_image, R.id.native_title, R.id.native_text, R.id.native_cta, R.id.native_main_image}) {
            ad.findViewById(id).setOnClickListener(open);
        }
        container.addView(ad);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Lets the next activity start a fresh hub. */
    public void onDestroy() {
        instance = null;
    }

    public void onNewIntent(Intent intent) {
    }

    public void setSuspend(boolean suspend) {
    }

    public void onBackPressed() {
        Log.d("ADSupport", "onBackPressed");
    }
}
