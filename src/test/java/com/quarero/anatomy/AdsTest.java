package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quarero.anatomy.activities.AnatoActivity;
import com.quarero.anatomy.activities.DetailMedicalWord;
import com.quarero.anatomy.activities.MainActivity;
import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.exceptions.IabHelper;
import com.quarero.anatomy.score.AppLinks;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppCase {

    private static final String PRODUCT = "com.quarero.anatomy.productid";

    @Test
    public void bannerShowsOnItemAndWordPagesOnceLoaded() {
        launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, visibility(launch(AnatoActivity.class, pages(AnatoActivity.class, 1, 0)).get(), R.id.frame_adview));
        assertEquals(View.VISIBLE, visibility(launch(DetailMedicalWord.class, new Intent(
                RuntimeEnvironment.getApplication(), DetailMedicalWord.class)).get(), R.id.frame_adview));
    }

    @Test
    public void removeAdsEndsUnpaidAndAdsStayOn() {
        MainActivity main = launch(MainActivity.class, null).get();
        menu(main, R.id.action_remove_ads);
        assertEquals("Purchase failed , please try again a later", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLinks.showAds);
        assertTrue(storedShowAds(main));
    }

    @Test
    public void paidPurchaseTurnsAdsOff() {
        IabHelper.acceptPayments(RuntimeEnvironment.getApplication(), true);
        MainActivity main = launch(MainActivity.class, null).get();
        menu(main, R.id.action_remove_ads);
        assertEquals("Ads removed", ShadowToast.getTextOfLatestToast());
        assertFalse(AppLinks.showAds);
        assertFalse(storedShowAds(main));
    }

    @Test
    public void earlierPurchaseIsRestoredAndNoAdShows() {
        IabHelper.recordPurchase(RuntimeEnvironment.getApplication(), PRODUCT);
        MainActivity main = launch(MainActivity.class, null).get();
        assertFalse(AppLinks.showAds);
        assertFalse(storedShowAds(main));

        AnatoActivity page = launch(AnatoActivity.class, pages(AnatoActivity.class, 1, 0)).get();
        assertEquals(View.GONE, visibility(page, R.id.frame_adview));
        page.onBackPressed();
        idle();
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void itemPagerShowsInterstitialsAtItsPositions() {
        AnatoActivity page = launch(AnatoActivity.class, pages(AnatoActivity.class, 4, 0)).get();
        for (int n = 1; n <= 7; n++)
            click(page, R.id.btNext);
        assertEquals(0, interstitialsShown());
        click(page, R.id.btNext);
        assertEquals(1, interstitialsShown());
        for (int n = 9; n <= 20; n++)
            click(page, R.id.btNext);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void everyOtherAdShowsOnTheSecondCallOfEachPair() {
        InterstitialAdManager ads = new InterstitialAdManager(RuntimeEnvironment.getApplication());
        int[] shownAfter = new int[4];
        for (int n = 0; n < 4; n++) {
            idle();
            ads.showEveryOtherAd();
            shownAfter[n] = interstitialsShown();
        }
        assertEquals("[0, 1, 1, 2]", java.util.Arrays.toString(shownAfter));
    }

    private static boolean storedShowAds(Activity activity) {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("show ads", true);
    }

    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
