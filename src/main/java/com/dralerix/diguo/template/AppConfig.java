package com.dralerix.diguo.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The game's config, read from assets/app_config.json: the banner show time and the friend games
 * that the custom Chartboost shows in turn. Which one is current is kept across starts.
 */
public class AppConfig {
    private static final String CURRENT_KEY = "customCBIndex";
    private static Context context = null;
    private static long hBannerShowTime = 0;
    private static JSONArray friendGames = new JSONArray();

    /**
     * The game handler must be a Context.
     */
    public static void cacheAppConfig() {
        context = ((Context) PubShareService.getInstance().getGameHandler()).getApplicationContext();
        try (InputStream in = context.getAssets().open("app_config.json")) {
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            hBannerShowTime = config.getLong("hbanner_show_time");
            friendGames = config.getJSONArray("friend_games");
        } catch (IOException | JSONException e) {
            Log.e("AppConfig", "app_config.json not read", e);
        }
    }

    public static long getHBannerShowTime() {
        return hBannerShowTime;
    }

    public static boolean getIsFriendGame() {
        return friendGames.length() > 0;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    /**
     * Only valid when getIsFriendGame() is true.
     */
    private static JSONObject current() {
        return friendGames.optJSONObject(prefs().getInt(CURRENT_KEY, 0) % friendGames.length());
    }

    public static int getCustomCBDataTheId() {
        return current().optInt("id");
    }

    public static String getCustomCBDataBundleId() {
        return current().optString("bundle_id");
    }

    public static String getCustomCBDataName() {
        return current().optString("name");
    }

    public static String getCustomCBDataStoreURL() {
        return current().optString("store_url");
    }

    public static String getCustomCBDataLocalImagePath() {
        return current().optString("image");
    }

    /**
     * The next friend game becomes current.
     */
    public static void setCurrentCustomCBShowed() {
        prefs().edit().putInt(CURRENT_KEY, prefs().getInt(CURRENT_KEY, 0) + 1).apply();
    }
}
