/*
 * Wraps the store's billing helper. onCreate starts setup, and on success it registers for
 * purchase-update broadcasts and caches what is owned. A purchase's result comes back through
 * onActivityResult to the helper and then to callback. Skus outside nonConsumedSkus are consumed
 * at once; the rest stay owned and drive isNoAD and restore. The owned cache is re-read only after
 * setup, a good purchase, a broadcast or a resume.
 */
package com.dralerix.diguo.template;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.android.iap.util.IabBroadcastReceiver;
import com.example.android.iap.util.IabHelper;
import com.example.android.iap.util.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing on the store's helper. Skus in nonConsumedSkus stay owned once bought (such as
 * no-ads); every other sku is consumed as soon as it is bought.
 */
public class DDIap {
    private static final DDIap instance = new DDIap();
    /**
     * Request code handed to the purchase flow; the activity must pass its results to
     * onActivityResult here so the helper can finish that flow.
     */
    private static final int RC_REQUEST = 10001;

    public static DDIap getInstance() {
        return instance;
    }

    /**
     * Called with no null check by purchase and restore, so it must be set before either of them
     * runs.
     */
    public DDIapCallback callback = null;
    private Activity activity = null;
    private IabHelper helper = null;
    private IabBroadcastReceiver broadcastReceiver = null;
    private List<String> nonConsumedSkus = new ArrayList<String>();
    private boolean billingSupported = false;
    /**
     * Cached result of the last queryPurchases; it starts empty and keeps its last value while
     * billing is unsupported.
     */
    private List<Purchase> owned = new ArrayList<Purchase>();

    private DDIap() {
    }

    /**
     * nonConsumedSkus may be null: then every sku is consumed.
     */
    public void onCreate(final Activity activity, final IabBroadcastReceiver.IabBroadcastListener listener, String key, List<String> nonConsumedSkus) {
        this.activity = activity;
        this.nonConsumedSkus = nonConsumedSkus != null ? nonConsumedSkus : new ArrayList<String>();
        helper = new IabHelper(activity, key);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(boolean success) {
                billingSupported = success;
                if (success) {
                    // The receiver exists only after a successful setup, which is why onDestroy
                    // checks it for null.
                    broadcastReceiver = new IabBroadcastReceiver(listener);
                    activity.registerReceiver(broadcastReceiver, new IntentFilter(IabBroadcastReceiver.ACTION));
                    queryOwned();
                }
            }
        });
    }

    private void queryOwned() {
        if (billingSupported) {
            owned = helper.queryPurchases();
        }
    }

    /**
     * Example: owned coins_100 and no_ads, with nonConsumedSkus [no_ads], gives [no_ads].
     */
    private List<Purchase> ownedNonConsumed() {
        List<Purchase> kept = new ArrayList<Purchase>();
        for (Purchase purchase : owned) {
            if (nonConsumedSkus.contains(purchase.getSku())) {
                kept.add(purchase);
            }
        }
        return kept;
    }

    public boolean isBillingSupported() {
        return billingSupported;
    }

    /**
     * True when any sku of nonConsumedSkus is owned, whatever its name; it reads the cache and
     * never queries.
     */
    public boolean isNoAD() {
        return !ownedNonConsumed().isEmpty();
    }

    public void purchase(final String sku) {
        helper.launchPurchaseFlow(activity, sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(String error, Purchase purchase) {
                if (error != null) {
                    callback.onIabPurchaseFailed(sku, error);
                    return;
                }
                if (!nonConsumedSkus.contains(sku)) {
                    helper.consume(purchase);
                }
                // Re-reading before the callback means a callback that asks isNoAD already sees a
                // newly bought kept sku.
                queryOwned();
                callback.onIabPurchaseFinished(purchase);
            }
        });
    }

    /**
     * Delivers each owned sku of nonConsumedSkus again, as a finished purchase.
     */
    public void restore() {
        for (Purchase purchase : ownedNonConsumed()) {
            callback.onIabPurchaseFinished(purchase);
        }
    }

    public void receivedBroadcast() {
        queryOwned();
    }

    public void onResume() {
        queryOwned();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        helper.dispose();
    }
}
