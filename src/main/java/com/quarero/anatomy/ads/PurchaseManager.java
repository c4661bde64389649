/*
 * Tracks whether the one-time ad-removal product has been bought and mirrors that into a "show
 * ads" preference and the shared AppLinks.showAds flag. The constructor reads the preference and,
 * only while ads are still on, sets up the billing helper and then queries inventory, so an
 * earlier purchase turns ads off. startPurchase launches the purchase flow, and its result comes
 * back through handleActivityResult, which the hosting activity has to forward. Once ads are off,
 * the billing helper is never created and startPurchase reports success at once.
 */
package com.quarero.anatomy.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.quarero.anatomy.exceptions.IabHelper;
import com.quarero.anatomy.exceptions.IabResult;
import com.quarero.anatomy.exceptions.Inventory;
import com.quarero.anatomy.exceptions.Purchase;
import com.quarero.anatomy.score.AppLinks;

import java.util.ArrayList;

public class PurchaseManager {

	private final int purchaseRequestCode = 10111;
	private final int restoreRequestCode = 10112;
	
	private Activity activity;
	private OnFinishedListener listener;
	
	private IabHelper iabHelper;
	
	// In-app product that disables ads
	private final String productId = "com.quarero.anatomy.productid";
	
	// Developer payload sent with the purchase
	private final String developerPayload = "";
	
	// Base64 encoded public key passed to the billing helper
	private final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkE4OYcO/SHQJmbPVH3W8Pb6kaT3D5HQuAOD0MRLC4xvzqHse2hW1xYbRny4Hw6hkKXubC0NrPTljWssFDWXNKg04QRTeJSRG9ooNXbcjqlUG849aw1voaRnMm87oszpSUC4UhK19+prle0iuWQxi4Xmf8doTeC8zz7ZzpScbzHV6aVTJsanBKtE1a0AbNmwTFyqkxytWtFNbWuoABulgH2QpjIvXQSDSjfbvZCcjfa7wBcmNErr8EpirgNmrgiJ8xuC8JOdF434xLYMTDON6feLQp+Fbzd4Q7Y9LH06fvm4HFdkd0x8iRVSop05wWkpuIPZe7z9/LeVI3lEwIViy+QIDAQAB";
	
	/**
	 * Whether ads are enabled or not
	 */
	public boolean adsEnabled;
	
	/**
	 * Constructor
	 */
	public PurchaseManager(Activity activity) {
		
		// The preferences file is named after the package, and a missing key counts as true, so a
		// fresh install starts with ads on.
		adsEnabled = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("show ads", true);
		AppLinks.showAds = adsEnabled;
		this.activity = activity;
		if (adsEnabled) {
			try {
				iabHelper = new IabHelper(this.activity, publicKey);
				iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					
					@Override
					public void onIabSetupFinished(IabResult result) {
						// Inventory is queried only after setup succeeds; a failed setup leaves
						// ads on for this run.
						if (result.isSuccess()) {
							ArrayList<String> skuList = new ArrayList<String>();
							skuList.add(productId);
							iabHelper.queryInventoryAsync(true, skuList, queryInventoryListener);
						}
					}
				});
			} catch (Exception ex) {
			}
		}
	}
	
	private void showPurchaseError() {
		if (activity != null) {
			Toast.makeText(activity, "Purchase failed , please try again a later", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Forwards android.app.Activity.onActivityResult to the billing helper
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (iabHelper != null) {
				iabHelper.handleActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception ignore) {}
	}
	
	/**
	 * Start the in-app purchase
	 */
	public void startPurchase(OnFinishedListener listener) {
		this.listener = listener;
		// The listener is stored before branching so purchaseFinishedListener can reach it later.
		// If the helper constructor threw earlier, iabHelper is null here, and the resulting
		// exception ends in the error toast.
		if (adsEnabled) {
			// Purchase product id
			try {
				iabHelper.launchPurchaseFlow(activity, productId, purchaseRequestCode, purchaseFinishedListener, developerPayload);
			} catch (Exception ex) {
				showPurchaseError();
			}
		} else {
			if (this.listener != null) {
				this.listener.onFinished();
			}
		}
	}
	
	private IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (iabHelper == null || result.isFailure()) {
				showPurchaseError();
			} else {
				if (result.isSuccess()) {
					// Only a result for this product id turns ads off. The field, the preference
					// (written synchronously by commit) and AppLinks.showAds are all updated
					// before the listener runs. A success for any other sku does nothing and shows
					// no toast.
					if (info != null && info.getSku().equals(productId)) {
						adsEnabled = false;
						SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
						editor.putBoolean("show ads", false);
						editor.commit();
						AppLinks.showAds = false;
						if (PurchaseManager.this.listener != null) {
							PurchaseManager.this.listener.onFinished();
						}
					}
				}
			}
		}
	};
	
	private IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (!result.isFailure()) {
				try {
					// An owned product turns ads off the same way as a new purchase, but no
					// listener is called, because no purchase was started.
					if (inventory.hasPurchase(productId)) {
						adsEnabled = false;
						SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
						editor.putBoolean("show ads", false);
						editor.commit();
						AppLinks.showAds = false;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Called when the ads removal purchase has finished
	 */
	public interface OnFinishedListener {
		
		void onFinished();
	}
}
