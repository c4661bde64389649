/*
 * Base for the app's Robolectric tests. Each test starts from a reset host and drives activities
 * through the static helpers, which press views, menu items and the toolbar search box, then
 * advance the paused main looper so that posted and delayed work runs. launch builds an activity
 * and lets 100 ms pass. follow takes the intent the app started last and launches it, so a flow
 * across screens runs one activity at a time. The readers look views up by id and return what they
 * show.
 */
package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toolbar;

import com.quarero.anatomy.ads.InterstitialAdManager;
import com.quarero.anatomy.score.AppLinks;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * What the app's tests share: a fresh host for each test, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Before
    public void freshHost() {
        // Runs before every test of each subclass; the media player gets a 300 ms duration and no
        // preparation delay, so sounds the app plays can be prepared.
        AppStart.setUpHost();
        // showAds is a static field and would keep a value set by an earlier test in the same run,
        // so it is set back here.
        AppLinks.showAds = true;
        InterstitialAdManager.clearInstance();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by millis, running every task that falls due on the
     * way; this is how tests let delayed answers, timers and dialogs fire.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start, resume and visible; the 100 ms wait
        // then runs what it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        wait(100);
        return controller;
    }

    /** Opens the activity that the app started last, as the host would. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // The started intent is taken off Robolectric's queue, so each intent can be followed
        // once; with none, the next line fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the app started the expected screen before building it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        wait(100);
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        wait(100);
    }

    /** Opens the toolbar's search box and types text into it. */
    static void search(Activity activity, String text) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        // The action view is expanded before the query is set; passing false changes the text
        // without submitting it.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        wait(100);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent that opens an item pager at a page. */
    static Intent pages(Class<? extends Activity> type, int mode, int position) {
        // Both extras go on every intent this builds, whatever activity type is given.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("current_mode", mode).putExtra("anato_position", position);
    }
}
