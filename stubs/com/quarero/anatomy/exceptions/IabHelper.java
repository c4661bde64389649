/*
 * Stand-in for the in-app billing helper, with no store behind it. Setup succeeds; the
 * inventory holds the products recorded as owned, which is none unless a test records one
 * (recordPurchase); a purchase flow ends unpaid, with a failure result, unless a test lets
 * payments through (acceptPayments). The record lasts as long as the application.
 */
package com.quarero.anatomy.exceptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Set<String> owned = new HashSet<>();
    private static boolean paymentsAccepted;
    private static Context application;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
        store(context);
    }

    /** For tests only: records sku as bought earlier by this user. */
    public static void recordPurchase(Context context, String sku) {
        store(context);
        owned.add(sku);
    }

    /** For tests only: lets the next purchase flows be paid. */
    public static void acceptPayments(Context context, boolean accept) {
        store(context);
        paymentsAccepted = accept;
    }

    /** A new application starts with an empty record. */
    private static void store(Context context) {
        Context app = context.getApplicationContext();
        if (app != application) {
            application = app;
            owned.clear();
            paymentsAccepted = false;
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Reports before startSetup returns, whereas a store-backed helper answers only after
        // binding the billing service.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory(owned);
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // The result arrives within this call, not through handleActivityResult as with a store.
        if (!paymentsAccepted) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "Purchase not paid."), null);
            return;
        }
        owned.add(sku);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                new Purchase(sku));
    }

    /** Each flow ends when it is launched, so no activity result belongs to the helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
