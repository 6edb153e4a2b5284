/*
 * Receives a purchase outcome: the Purchase on success, or the product id and error text on
 * failure.
 */
package com.dralerix.diguo.template;

import com.example.android.iap.util.Purchase;

public interface DDIapCallback {
    void onIabPurchaseFinished(Purchase purchase);
    void onIabPurchaseFailed(String sku, String exception);

}
