/*
 * Shows one body region as a paged series of full-screen images. onCreate reads a mode and a
 * starting position from the launching intent and gets that mode's item range from AppLinks. It
 * copies image names and titles from the shared AnatomyItems list, skipping fixed item indices in
 * modes 2 and 7, and maps the names to raw resource ids that the inner adapter decodes into pages
 * on demand. Next and Back step the pager and count clicks in position, which decides
 * interstitials; a banner is set up only when AppLinks.showAds is true.
 */
package com.quarero.anatomy.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.z;
import android.support.v7.a.f;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.database.AnatomyAdapter;
import com.quarero.anatomy.database.AnatomyItems;
import com.quarero.anatomy.score.AdStateListener;
import com.quarero.anatomy.score.AppLinks;
import com.quarero.anatomy.view.ExtendedViewPager;
import com.quarero.anatomy.view.ScrollableView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AnatoPositionActivity extends f {

    /**
     * Raw resource id per page, indexed from 0; its length is the adapter's page count and the
     * bound for the last-page checks.
     */
    private int[] resourceIds;
    /**
     * First item index of the region and the index one past its last, from
     * AppLinks.getPositionRange.
     */
    private int[] pageRange;

    /**
     * Opening page, then moved by one per Next or Back click; page changes made any other way do
     * not update it.
     */
    private int position = 0;
    /**
     * Region index from the intent; it picks the toolbar title, the item range, the skipped items
     * and the interstitial pages.
     */
    private int mode = 0;

    private String[] resourceNames;
    private String[] titles;

    /**
     * Toolbar titles indexed by mode, so mode must lie in 0..7.
     */
    private String[] categoryNames = {"Head Position", "Neck Position", "Upper Limb",
            "Back Position", "Thorax Position", "Abdomen Position",
            "Pelvis and Perineum", "Lower Limb"};

    private int pageCount;

    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private ExtendedViewPager pager;

    private Button nextButton, backButton;

    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAdManager adManager;

    /**
     * Decodes the raw resource at full size into a new Bitmap, so every call allocates one;
     * closing the stream can fail harmlessly because decoding has finished.
     */
    public static BitmapDrawable loadDrawable (Context context, int resource) {

        InputStream is = context.getResources().openRawResource(resource);
        Bitmap b = BitmapFactory.decodeStream(new BufferedInputStream(is));
        try {
            is.close();
        } catch (IOException ex) {
            // the bitmap is decoded already
        }

        return new BitmapDrawable(context.getResources(), b);

    }

    /**
     * Builds a banner request that marks the device id from string resources as a test device,
     * reveals and animates the ad frame once an ad loads, and requests again after each failed
     * load.
     */
    public void setupAds() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);

        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test)).build();

        adView.setAdListener(new AdStateListener(this) {

            /**
             * Called when an ad is loaded.
             */
            @Override
            public void onAdLoaded() {

                FrameLayout adViewLayout = (FrameLayout) findViewById(R.id
                        .frame_adview);
                adViewLayout.setVisibility(View.VISIBLE);

                Animation animationBottom =
                        AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                adViewLayout.startAnimation(animationBottom);

            }

            /**
             * Called when an ad failed to load.
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {

                adView.loadAd(adRequest);

            }
        });

        // load Ad
        if (adView != null)
            adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        // Only mode 3 shows an interstitial on leaving, and only when position is a multiple of 3,
        // e.g. 0, 3 or 6.
        if (mode == 3 && (position % 3) == 0)
            if (adManager != null)
                adManager.showAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.anato_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        f().b(true);
        f().a(true);

        final TextView titleText = (TextView) findViewById(R.id.tvTitle);

        Bundle extras = getIntent().getExtras();

        // Without extras, mode and position stay 0.
        if (extras != null) {

            mode = extras.getInt("current_mode", 0);
            position = extras.getInt("anato_position", 0);

        }

        // Set Category Title
        f().a(categoryNames[mode]);

        // Created whatever the value of showAds, so the Next listener can call showAd without a
        // null check.
        adManager = new InterstitialAdManager(this);

        if (AppLinks.showAds)
            setupAds(); // call the Ads

        pageRange = AppLinks.getPositionRange(mode);

        pageCount = pageRange[1] - pageRange[0];

        // Modes 2 and 7 skip items inside their range, so their page counts are fixed at 66 and
        // 100 rather than the range width; the kept items must fit these sizes.
        if (mode == 2)
            pageCount = 66;
        else if (mode == 7)
            pageCount = 100;

        resourceNames = new String[pageCount];
        titles = new String[pageCount];

        // AnatomyItems.items is static and reused across screens; it is filled from the database
        // here only when null or empty.
        if (AnatomyItems.items == null || AnatomyItems.items.size() <= 0) {

            AnatomyAdapter adapter = new AnatomyAdapter(this);
            adapter.createDatabase();
            adapter.open();
            AnatomyItems.items = adapter.getItems();
            adapter.close();

        }

        if (mode == 2) {

            // j counts kept items only, so page j holds the j-th item not skipped; if the range
            // started at 1100, item 1100 would be page 0 and item 1114 page 1.
            int j = 0;
            for (int i = pageRange[0]; i < pageRange[1]; i++) {

                // The 13 items 1101 to 1113 are left out of mode 2.
                if (i == 1101 || i == 1102 || i == 1103 || i == 1104 || i == 1105 ||
                        i == 1106 || i == 1107 || i == 1108 || i == 1109 || i == 1110 ||
                        i == 1111 || i == 1112 || i == 1113)
                    continue;

                resourceNames[j] = AnatomyItems.items.get(i).imageName;
                titles[j] = AnatomyItems.items.get(i).title;

                j++;

            }

        } else if (mode == 7) {

            int j = 0;
            for (int i = pageRange[0]; i < pageRange[1]; i++) {

                // The 22 items 1505 to 1526 are left out of mode 7.
                if (i == 1505 || i == 1506 || i == 1507 || i == 1508 || i == 1509 ||
                        i == 1510 || i == 1511 || i == 1512 || i == 1513 || i == 1514 ||
                        i == 1515 || i == 1516 || i == 1517 || i == 1518 || i == 1519 ||
                        i == 1520 || i == 1521 || i == 1522 || i == 1523 || i == 1524 ||
                        i == 1525 || i == 1526)
                    continue;

                resourceNames[j] = AnatomyItems.items.get(i).imageName;
                titles[j] = AnatomyItems.items.get(i).title;

                j++;

            }

        } else {

            // Other modes keep every item, with item i on page i - pageRange[0].
            for (int i = pageRange[0]; i < pageRange[1]; i++) {

                resourceNames[i - pageRange[0]] = AnatomyItems.items.get(i).imageName;
                titles[i - pageRange[0]] = AnatomyItems.items.get(i).title;

            }

        }

        resourceIds = new int[pageCount];

        for (int i = 0; i < pageCount; i++) {

            // getIdentifier returns 0 when no raw resource has that name, and createPageView then
            // shows the placeholder for that page.
            resourceIds[i] = getResources().getIdentifier(resourceNames[i],
                    "raw", getPackageName());

        }

        // position must be below pageCount or this lookup throws.
        titleText.setText(titles[position]);

        nextButton = (Button) findViewById(R.id.btNext);
        backButton = (Button) findViewById(R.id.btBack);

        // Hide Back Button at start
        if (position <= 0)
            backButton.setVisibility(View.INVISIBLE);

        // Hide Next Button if is the last item
        if (position >= resourceIds.length - 1)
            nextButton.setVisibility(View.INVISIBLE);

        pager = (ExtendedViewPager) findViewById(R.id.view_pager);

        pager.setAdapter(new AnatoPositionPagerAdapter());
        pager.setCurrentItem(position);

        // For page index i, sets the title, hides Next on the last page and Back on page 0, and
        // shows each of them otherwise.
        pager.setOnPageChangeListener(new ViewPager.i() {

            @Override
            public void b(int i) {

                titleText.setText(titles[i]);

                if (i >= resourceIds.length - 1)
                    nextButton.setVisibility(View.INVISIBLE);
                else
                    nextButton.setVisibility(View.VISIBLE);

                if (i > 0) {

                    backButton.setVisibility(View.VISIBLE);

                } else {

                    backButton.setVisibility(View.INVISIBLE);

                }

            }

        });

        // Listener for Next Button
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves the pager forward one page unless it is already on the last.
                if (pager != null)
                    if ((pager.getCurrentItem() + 1) < resourceIds.length)
                        pager.setCurrentItem(pager.getCurrentItem() + 1);

                // position advances separately, stopping at pageCount - 1; in mode 1 a click
                // reaching 8 or 22, and in mode 7 one reaching 15, 40 or 60, shows an
                // interstitial.
                if ((position + 1) < pageCount) {

                    position++;

                    if (mode == 1) {

                        if (position == 8 || position == 22)
                            adManager.showAd();

                    } else if (mode == 7) {

                        if (position == 15 || position == 40 || position == 60)
                            adManager.showAd();

                    }

                }

            }

        });

        // Listener for Back Button
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (pager != null)
                    if (pager.getCurrentItem() > 0)
                        pager.setCurrentItem(pager.getCurrentItem() - 1);

                // Stops at 0 so clicks cannot push it negative.
                if (position > 0)
                    position--;

            }

        });

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // adView stays null when ads are off, so only a banner set up by setupAds is released.
        if (adView != null)
            adView.destroy(); // destroy Ad

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean called = false;

        // The toolbar home item goes through onBackPressed so it gets the same slide and ad rule;
        // other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            called = true;
        }

        if (!called)
            called = super.onOptionsItemSelected(item);

        return called;
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Pauses the banner along with the activity; resumed in onResume.
        if (adView != null)
            adView.pause();

    }

    @Override
    protected void onRestart() {

        super.onRestart();

    }

    @Override
    protected void onResume() {

        super.onResume();

        if (adView != null)
            adView.resume();

    }

    /**
     * Builds one ScrollableView per resource id and frees each page's bitmap when that page is
     * removed.
     */
    class AnatoPositionPagerAdapter extends z {

        @Override
        public Object a (ViewGroup container, int position) {

            // Returns the view itself as the page's key, which the identity test below relies on.
            return createPageView(container, position);

        }

        @Override
        public void a (ViewGroup container, int position, Object object) {

            // Recycles the page's bitmap after removal, since each page decoded its own copy; the
            // isRecycled check keeps it from being recycled twice.
            container.removeView((View) object);

            Drawable drawable = ((ScrollableView) object).getDrawable();

            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
                Bitmap bitmap = bitmapDrawable.getBitmap();

                if (!bitmap.isRecycled())
                    bitmap.recycle();
            }

        }

        @Override
        public boolean a(View view, Object object) {

            // A view matches a key only when they are the same object.
            return view == object;
        }

        @Override
        public int b() {

            return resourceIds.length;
        }

        /**
         * Adds a ScrollableView that fills the container; a missing resource throws an exception
         * and gets the placeholder image, while running out of memory leaves the page with no
         * image but still adds it.
         */
        public View createPageView(ViewGroup container, int position) {

            ScrollableView view = new ScrollableView(container.getContext());

            try {

                Drawable drawable =
                        loadDrawable(AnatoPositionActivity.this, resourceIds[position]);

                view.setImageDrawable(drawable);

            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                view.setImageDrawable(loadDrawable(AnatoPositionActivity.this, R.drawable.placeholder));
                ex.printStackTrace();
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }
    }
}
