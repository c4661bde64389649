/*
 * Shows one medical term in detail. onCreate reads five raw text files (titles, facts, causes,
 * symptoms and treatments) line by line into arrays of wordCount entries. It then uses the
 * position from the launching intent to pick the same line from each, putting the title in the
 * toolbar. Leaving through Back or the home item slides the screen right and first shows an
 * interstitial when position is a multiple of 3; a banner is set up only when AppLinks.showAds is
 * true.
 */
package com.quarero.anatomy.activities;

import android.os.Bundle;
import android.support.v7.a.f;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.score.AdStateListener;
import com.quarero.anatomy.score.AppLinks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DetailMedicalWord extends f {

    /**
     * Lines read from each text file and size of every per-term array; position must be below it.
     */
    private int wordCount = 234;

    private String[] causes;
    private String[] facts;
    private String[] symptoms;

    private String[] treatments;
    private String[] titles;
    private int position = 0;
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAdManager adManager;

    /**
     * Cargar Lineas Medicas
     */
    public void loadLines (int resourceText, String[] lines) {

        // Fills slots 0 to wordCount - 1 with one text line each, so lines needs at least
        // wordCount slots; a shorter file leaves null in the remaining slots, since readLine
        // returns null at end of stream, and an IOException is logged with the array partly
        // filled.
        try {
            InputStream iS = getResources().openRawResource(resourceText);

            BufferedReader reader = new BufferedReader(new InputStreamReader(iS));

            int i = 0;
            while (i < this.wordCount) {

                lines[i] = reader.readLine();
                i++;

            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a banner request marking the device id from string resources as a test device,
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

        // The interstitial is requested before the back handling, e.g. positions 0, 3 and 6 show
        // one and 4 does not; both branches then leave the same way.
        if ((position % 3) == 0) {
            if (adManager != null)
                adManager.showAd();

            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else {

            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        f().b(true);
        f().a(true);

        TextView factsText = (TextView) findViewById(R.id.tvFacts);
        TextView causesText = (TextView) findViewById(R.id.tvCauses);
        TextView symptomsText = (TextView) findViewById(R.id.tvSymptoms);
        TextView treatmentsText = (TextView) findViewById(R.id.tvTreatment);

        facts = new String[this.wordCount];
        causes = new String[this.wordCount];
        symptoms = new String[this.wordCount];
        treatments = new String[this.wordCount];
        titles = new String[this.wordCount];

        // Line n of every file describes the same term, so all five arrays share one index.
        loadLines(R.raw.title, this.titles);
        loadLines(R.raw.fact, this.facts);
        loadLines(R.raw.cause, this.causes);
        loadLines(R.raw.symptoms, this.symptoms);
        loadLines(R.raw.treatment, this.treatments);

        Bundle extras = getIntent().getExtras();

        // Without extras the first term, index 0, is shown.
        if (extras != null)
            position = extras.getInt("medical_word_position", 0);

        f().a(titles[position]);
        factsText.setText(facts[position]);
        causesText.setText(causes[position]);
        symptomsText.setText(symptoms[position]);
        treatmentsText.setText(treatments[position]);

        // The interstitial manager exists even with ads disabled; only the banner depends on
        // showAds.
        adManager = new InterstitialAdManager(this);
        if (AppLinks.showAds)
            setupAds(); // call the Ads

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
}
