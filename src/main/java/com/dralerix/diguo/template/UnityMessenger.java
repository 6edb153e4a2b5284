/*
 * Forwards native SDK events to Unity as UnitySendMessage calls on the game object named by
 * messenger, with each payload sent as one string. Facebook results become JSON text, or a fixed
 * empty value on failure. Purchase outcomes pass the product id, and ad events can also be
 * reported to DiguoSta first. Ad ids are checked only by length: the ad callbacks treat any id of
 * three or more characters as valid.
 */
package com.dralerix.diguo.template;

import com.degoo.diguogameshow.DiguoSta;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessenger {
    /**
     * Name of the Unity object that every message is addressed to; a scene object must carry the
     * same name to receive them.
     */
    public static final String messenger = "UnityMessenger";

    public static void videoDismiss(int type) {
        UnityPlayer.UnitySendMessage(messenger, "videoDismiss", Integer.toString(type));
    }

    public static void tapjoyContentIsReady() {
        UnityPlayer.UnitySendMessage(messenger, "tapjoyContentIsReady", "");
    }

    public static void addTapjoyCurrency(int amount) {
        UnityPlayer.UnitySendMessage(messenger, "addTapjoyCurrency", Integer.toString(amount));
    }

    /**
     * The exception is not sent. A null token is reported as the literal "{}", so Unity never
     * receives null here.
     */
    public static void onFBLogin(String token, FacebookException exception) {
        if (token != null) {
            UnityPlayer.UnitySendMessage(messenger, "onFBLogin", token);
        } else {
            UnityPlayer.UnitySendMessage(messenger, "onFBLogin", "{}");
        }
    }

    /**
     * The payload is {"path":...}, with "result" added only when there is no error and a result
     * exists, so on failure Unity sees the path alone. A JSONException is printed and the partly
     * built object is still sent.
     */
    public static void onFBGraphRequest(String path, JSONObject result, FacebookRequestError error) {
        JSONObject infoJSON = new JSONObject();
        try {
            infoJSON.put("path", path);
            if (error == null && result != null) {
                infoJSON.put("result", result);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(messenger, "onFBGraphRequest", infoJSON.toString());
    }

    /**
     * Sends the array text, or "[]" on any error or null result, so the Unity side cannot tell a
     * failure from an empty friend list.
     */
    public static void onFBFetchFriends(JSONArray result, FacebookRequestError error) {
        if (error == null && result != null) {
            UnityPlayer.UnitySendMessage(messenger, "onFBFriends", result.toString());
        } else {
            UnityPlayer.UnitySendMessage(messenger, "onFBFriends", "[]");
        }
    }

    /**
     * On success the result object is sent as is. Otherwise the payload is {"err":...} with the
     * exception text, or "Cancel" when both error and result are null, and the literal
     * {"err":null} if building the JSON fails.
     */
    public static void onFBGameRequest(JSONObject result, FacebookException error) {
        if (error == null && result != null) {
            UnityPlayer.UnitySendMessage(messenger, "onFBGameRequest", result.toString());
        } else {
            String err = "Cancel";
            if (error != null) {
                err = error.toString();
            }
            JSONObject infoJSON = new JSONObject();
            try {
                infoJSON.put("err", err);
                UnityPlayer.UnitySendMessage(messenger, "onFBGameRequest", infoJSON.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
                UnityPlayer.UnitySendMessage(messenger, "onFBGameRequest", "{\"err\":null}");
            }
        }
    }

    /**
     * Same payload rules as onFBGameRequest, sent under onFBShare.
     */
    public static void onFBShare(JSONObject result, FacebookException error) {
        if (error == null && result != null) {
            UnityPlayer.UnitySendMessage(messenger, "onFBShare", result.toString());
        } else {
            String err = "Cancel";
            if (error != null) {
                err = error.toString();
            }
            JSONObject infoJSON = new JSONObject();
            try {
                infoJSON.put("err", err);
                UnityPlayer.UnitySendMessage(messenger, "onFBShare", infoJSON.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
                UnityPlayer.UnitySendMessage(messenger, "onFBShare", "{\"err\":null}");
            }
        }
    }

    /**
     * The Unity method name here is onFBPromotionCode, not this method's name.
     */
    public static void onFBPromotion(String result) {
        UnityPlayer.UnitySendMessage(messenger, "onFBPromotionCode", result);
    }

    /**
     * Called by the purchase callback that UnityIap installs; the product id is sent unchanged.
     */
    public static void onProductPurchaseSucceeded(String product) {
        UnityPlayer.UnitySendMessage(messenger, "productPurchaseSucceeded", product);
    }

    public static void onProductPurchaseFailed(String product) {
        UnityPlayer.UnitySendMessage(messenger, "productPurchaseFailed", product);
    }

    /**
     * An id shorter than three characters, such as "ab", is sent as an empty string and not
     * reported to DiguoSta.onAdShow. An id like "abc" is both reported and forwarded.
     */
    public static void onAdDidShow(String idx) {
        if (idx != null && idx.length() > 2) {
            DiguoSta.onAdShow(idx);
            UnityPlayer.UnitySendMessage(messenger, "adDidShow", idx);
        } else {
            UnityPlayer.UnitySendMessage(messenger, "adDidShow", "");
        }
    }

    public static void onAdDidClick(String idx) {
        if (idx != null && idx.length() > 2) {
            DiguoSta.onAdClick(idx);
            UnityPlayer.UnitySendMessage(messenger, "adDidClick", idx);
        } else {
            UnityPlayer.UnitySendMessage(messenger, "adDidClick", "");
        }
    }

    /**
     * When DiguoSta.onBannerLoaded returns true, the load reaches Unity as adDidShow instead of
     * adDidLoad. Short or null ids send an empty adDidLoad.
     */
    public static void onAdDidLoad(String idx) {
        if (idx != null && idx.length() > 2) {
            if (DiguoSta.onBannerLoaded(idx)) {
                UnityPlayer.UnitySendMessage(messenger, "adDidShow", idx);
            } else {
                UnityPlayer.UnitySendMessage(messenger, "adDidLoad", idx);
            }
        } else {
            UnityPlayer.UnitySendMessage(messenger, "adDidLoad", "");
        }
    }

    public static void startInterstitialDidClose() {
        UnityPlayer.UnitySendMessage(messenger, "startInterstitialDidClose", "");
    }

    /**
     * Unlike onAdDidShow, this forwards the id to Unity even when it is null or short; the length
     * check only gates the DiguoSta report.
     */
    public static void startInterstitialDidShow(String idx) {
        if (idx != null && idx.length() > 2) {
            DiguoSta.onAdShow(idx);
        }
        UnityPlayer.UnitySendMessage(messenger, "startInterstitialDidShow", idx);
    }

    /**
     * Same gating as startInterstitialDidShow, applied to clicks.
     */
    public static void startInterstitialDidClick(String idx) {
        if (idx != null && idx.length() > 2) {
            DiguoSta.onAdClick(idx);
        }
        UnityPlayer.UnitySendMessage(messenger, "startInterstitialDidClick", idx);
    }

    /**
     * This and the stickee and more callbacks below forward the id with no check and no DiguoSta
     * report.
     */
    public static void interstitialDidShow(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "interstitialDidShow", idx);
    }

    public static void interstitialDidClick(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "interstitialDidClick", idx);
    }

    public static void stickeeDidShow(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "stickeeDidShow", idx);
    }

    public static void stickeeDidClick(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "stickeeDidClick", idx);
    }

    public static void moreDidShow(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "moreDidShow", idx);
    }

    public static void moreDidClick(String idx) {
        UnityPlayer.UnitySendMessage(messenger, "moreDidClick", idx);
    }
}
