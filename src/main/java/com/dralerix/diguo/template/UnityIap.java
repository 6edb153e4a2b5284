/*
 * Bridges Unity game code to the in-app billing singleton DDIap. The static purchase and restore
 * calls post their work through the game handler from PubShareService instead of calling DDIap
 * directly, and purchase shows a waiting dialog first. onCreate must run before any purchase so
 * that DDIap holds the callback that closes that dialog and forwards each outcome to
 * UnityMessenger. onResume passes straight through to DDIap.
 */
package com.dralerix.diguo.template;

import android.app.Activity;

import com.example.android.iap.util.IabBroadcastReceiver;
import com.example.android.iap.util.Purchase;
import com.ixnotia.android.ballmania.R;

import java.util.List;

public class UnityIap {
    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class.
     */
    private static class SingletonUnityIap {
        private static final UnityIap INSTANCE = new UnityIap();
    }

    public static final UnityIap getInstance() {
        return SingletonUnityIap.INSTANCE;
    }


    private UnityIap() {
    }

    public static boolean isIAPNoAD() {
        return DDIap.getInstance().isNoAD();
    }

    public static boolean isIAPSupported() {
        return DDIap.getInstance().isBillingSupported();
    }

    /**
     * The game handler must also be an Activity, because the runnable casts it to read the waiting
     * text. The product id goes unchanged to DDIap.purchase, and the callback set in onCreate
     * closes the dialog.
     */
    public static void purchase(final String sku ) {
        final PubShareService pubService = PubShareService.getInstance();
        final GameHandlerInterface act = pubService.getGameHandler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                DDJni.showProgress(((Activity) act).getString(R.string.tip_waiting));
                DDIap.getInstance().purchase(sku);
            }
        };
        act.loadHandlerPostMethod(r);
    }

    public static void restore() {
        final PubShareService pubService = PubShareService.getInstance();
        final GameHandlerInterface act = pubService.getGameHandler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                DDIap.getInstance().restore();
            }
        };
        act.loadHandlerPostMethod(r);
    }

    public void onCreate(Activity activity, IabBroadcastReceiver.IabBroadcastListener iabBroadcastListener, String public_key) {
        DDIap.getInstance().callback = new DDIapCallback() {
            @Override
            public void onIabPurchaseFinished(Purchase purchase) {
                DDJni.dismissProgress();
                UnityMessenger.onProductPurchaseSucceeded( purchase.getSku());
            }

            @Override
            public void onIabPurchaseFailed(String sku, String exception) {
                DDJni.dismissProgress();
                UnityMessenger.onProductPurchaseFailed(sku);
            }
        };
        DDIap.getInstance().onCreate(activity, iabBroadcastListener, public_key, nonConsumedSkus);
    }

    public void onResume() {
        DDIap.getInstance().onResume();
    }

    /**
     * This field is read when onCreate runs and is passed to DDIap at that moment, so it must be
     * assigned before onCreate. It stays null unless set.
     */
    public List<String> nonConsumedSkus = null;
}
