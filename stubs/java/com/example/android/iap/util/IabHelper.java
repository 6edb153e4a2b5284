// Stand-in for the store's billing service. It answers unpaid: setup succeeds, every purchase
// ends as a cancelled one does, and nothing is owned. Only tests set paid or fill owned.
package com.example.android.iap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(boolean success);
    }

    /** error is null on success. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(String error, Purchase purchase);
    }

    public static boolean paid = false;
    /** The store account's owned skus. */
    public static final List<String> owned = new ArrayList<>();

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(true);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (!paid) {
            listener.onIabPurchaseFinished("User canceled.", null);
            return;
        }
        owned.add(sku);
        listener.onIabPurchaseFinished(null, new Purchase(sku));
    }

    public List<Purchase> queryPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : owned) {
            purchases.add(new Purchase(sku));
        }
        return purchases;
    }

    public void consume(Purchase purchase) {
        owned.remove(purchase.getSku());
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
