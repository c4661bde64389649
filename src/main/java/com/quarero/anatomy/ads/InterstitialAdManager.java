/*
 * Loads and shows a full-screen interstitial ad, gated by the shared AppLinks.showAds flag that
 * PurchaseManager sets. getInstance keeps one shared instance until clearInstance drops it, and
 * the context passed on the first call is the one kept. The constructor starts loading only if ads
 * are on at that moment. After an ad closes, the listener requests the next one at once, and after
 * a failed load it retries in ten seconds, so an ad is usually ready for showAd or
 * showEveryOtherAd.
 */
package com.quarero.anatomy.ads;

import android.content.Context;
import android.os.Handler;

import com.quarero.anatomy.R;
import com.quarero.anatomy.score.AppLinks;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

	private Context context;
	private InterstitialAd interstitialAd;
	private int showCounter = 1;
	private int adInterval = 1;
	
	private static InterstitialAdManager instance;
	
	public InterstitialAdManager(Context context) {
		this.context = context;
		if (AppLinks.showAds) {
			initAd();
		}
	}
	
	public static InterstitialAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new InterstitialAdManager(context);
		}
		return instance;
	}
	
	/**
	 * Clear the instance
	 */
	public static void clearInstance() {
		instance = null;
	}
	
	private void initAd() {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getResources().getString(R.string.ad_unit_id_full_screen));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("3611E3DCE6B843C96761F4F1CB28A879").build());
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("3611E3DCE6B843C96761F4F1CB28A879").build());
					}
				}, 1000 * 10);
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("3611E3DCE6B843C96761F4F1CB28A879").build());
	}
	
	/**
	 * showCounter starts at 1 and rises on every call whether or not an ad shows, so only the 2nd,
	 * 4th and 6th calls can show one: the first call sees 1, which is odd, skips, and leaves 2.
	 */
	public void showEveryOtherAd() {
		if (AppLinks.showAds && (showCounter % 2) == 0 && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		showCounter++;
	}
	
	public void showAd() {
		if (AppLinks.showAds && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
