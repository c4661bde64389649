package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarero.anatomy.activities.AnatoActivity;
import com.quarero.anatomy.activities.AnatoPositionActivity;
import com.quarero.anatomy.activities.MainActivity;
import com.quarero.anatomy.activities.MainPosition;
import com.quarero.anatomy.activities.MainSystem;
import com.quarero.anatomy.database.AnatomyItems;
import com.quarero.anatomy.view.ExtendedViewPager;
import com.quarero.anatomy.view.ScrollableView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

public class AnatomyTest extends AppCase {

    @Test
    public void systemRowOpensItsItemsAndTheirPages() {
        MainActivity main = launch(MainActivity.class, null).get();
        click(main, R.id.anato4);
        MainSystem system = follow(MainSystem.class).get();
        assertEquals("Cardiovascular System", title(system));
        ListView list = system.findViewById(R.id.lvAnato);
        assertEquals(70, list.getAdapter().getCount());

        row(list, 5).performClick();
        AnatoActivity page = follow(AnatoActivity.class).get();
        assertEquals("Cardiovasc", title(page));
        assertEquals("Cardiovasc 6", text(page, R.id.tvTitle));
        assertEquals(64, shownBitmap(page).getWidth());
        click(page, R.id.btNext);
        assertEquals("Cardiovasc 7", text(page, R.id.tvTitle));
        click(page, R.id.btBack);
        click(page, R.id.btBack);
        assertEquals("Cardiovasc 5", text(page, R.id.tvTitle));
        swipe(page, 250, 50);
        assertEquals("Cardiovasc 6", text(page, R.id.tvTitle));
        swipe(page, 50, 250);
        assertEquals("Cardiovasc 5", text(page, R.id.tvTitle));
        assertFalse(shownBitmap(page).isRecycled());
    }

    @Test
    public void regionRowOpensItsItemsWithoutTheLeftOutBlock() {
        MainActivity main = launch(MainActivity.class, null).get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        click(main, R.id.anato3);
        MainPosition region = follow(MainPosition.class).get();
        assertEquals("Upper Limb", title(region));
        ListView list = region.findViewById(R.id.lvAnato);
        assertEquals(66, list.getAdapter().getCount());
        assertEquals("Upper Limb 31", rowTitle(list, 30));
        assertEquals("Upper Limb 45", rowTitle(list, 31));

        row(list, 31).performClick();
        AnatoPositionActivity page = follow(AnatoPositionActivity.class).get();
        assertEquals("Upper Limb 45", text(page, R.id.tvTitle));
        click(page, R.id.btBack);
        assertEquals("Upper Limb 31", text(page, R.id.tvTitle));
        assertFalse(shownBitmap(page).isRecycled());
    }

    @Test
    public void lowerLimbLeavesOutItsBlockInListAndPages() {
        ListView list = launch(MainPosition.class, new Intent(RuntimeEnvironment.getApplication(),
                MainPosition.class).putExtra("key_position", 7)).get().findViewById(R.id.lvAnato);
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("Lower Limb 85", rowTitle(list, 84));
        assertEquals("Lower Limb 108", rowTitle(list, 85));

        AnatoPositionActivity page = launch(AnatoPositionActivity.class, pages(AnatoPositionActivity.class, 7, 85)).get();
        assertEquals("Lower Limb 108", text(page, R.id.tvTitle));
        page = launch(AnatoPositionActivity.class, pages(AnatoPositionActivity.class, 7, 99)).get();
        assertEquals("Lower Limb 122", text(page, R.id.tvTitle));
        assertEquals(View.INVISIBLE, visibility(page, R.id.btNext));
    }

    @Test
    public void searchNarrowsTheListAndRowsKeepTheirOwnItem() {
        MainSystem system = launch(MainSystem.class, new Intent(RuntimeEnvironment.getApplication(),
                MainSystem.class).putExtra("key_system", 0)).get();
        ListView list = system.findViewById(R.id.lvAnato);
        search(system, "11");
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Skeletal 110", rowTitle(list, 1));
        row(list, 1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(109, opened.getIntExtra("anato_position", -1));
        assertEquals(0, opened.getIntExtra("current_mode", -1));
        search(system, "");
        assertEquals(120, list.getAdapter().getCount());
    }

    @Test
    public void nextAndBackHideAtTheEnds() {
        AnatoActivity page = launch(AnatoActivity.class, pages(AnatoActivity.class, 4, 0)).get();
        assertEquals(View.INVISIBLE, visibility(page, R.id.btBack));
        assertEquals(View.VISIBLE, visibility(page, R.id.btNext));
        click(page, R.id.btNext);
        assertEquals(View.VISIBLE, visibility(page, R.id.btBack));

        page = launch(AnatoActivity.class, pages(AnatoActivity.class, 4, 48)).get();
        click(page, R.id.btNext);
        assertEquals("Respiratory 50", text(page, R.id.tvTitle));
        assertEquals(View.INVISIBLE, visibility(page, R.id.btNext));
        click(page, R.id.btNext);
        assertEquals("Respiratory 50", text(page, R.id.tvTitle));
    }

    @Test
    public void itemListShorterThanTheSystemClosesItsPages() {
        ArrayList<AnatomyItems.Item> items = AnatomyItems.items;
        AnatomyItems.items = new ArrayList<>(Collections.nCopies(420,
                new AnatomyItems.Item("1", "Respiratory", "none", "Respiratory 1", "")));
        try {
            assertTrue(launch(AnatoActivity.class, pages(AnatoActivity.class, 4, 0)).get().isFinishing());
        } finally {
            AnatomyItems.items = items;
        }
    }

    @Test
    public void zoomedPictureTakesTheSwipeUntilItsEdge() {
        AnatoActivity page = launch(AnatoActivity.class, pages(AnatoActivity.class, 0, 1)).get();
        ExtendedViewPager pager = page.findViewById(R.id.view_pager);
        ScrollableView picture = picture(page);
        assertFalse(picture.canScroll(-1) || picture.canScroll(1));

        int x = pager.getWidth() / 2, y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 90, y));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 90, y, x + 90, y));
        for (int step = 1; step <= 10; step++)
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 90 - 6 * step, y, x + 90 + 6 * step, y));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 150, y, x + 150, y));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - 150, y));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(picture.canScroll(-1) && picture.canScroll(1));

        swipe(page, 20, pager.getWidth() - 20);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(picture.canScroll(-1));
        assertTrue(picture.canScroll(1));
        swipe(page, 20, pager.getWidth() - 20);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Skeletal 1", text(page, R.id.tvTitle));
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowTitle(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(android.R.id.text1)).getText().toString();
    }

    private static ScrollableView picture(Activity activity) {
        return (ScrollableView) ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(0);
    }

    /** The placeholder picture of the page shown. */
    private static Bitmap shownBitmap(Activity activity) {
        return ((BitmapDrawable) picture(activity).getDrawable()).getBitmap();
    }

    /** One finger moved across the pager, from fromX to toX. */
    private static void swipe(Activity activity, int fromX, int toX) {
        View pager = activity.findViewById(R.id.view_pager);
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, y));
        for (int step = 1; step <= 10; step++)
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10f, y));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, y));
        idle();
    }

    /** A touch event with a pointer at each (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int n = 0; n < count; n++) {
            properties[n] = new MotionEvent.PointerProperties();
            properties[n].id = n;
            properties[n].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[n] = new MotionEvent.PointerCoords();
            coords[n].x = xy[2 * n];
            coords[n].y = xy[2 * n + 1];
            coords[n].pressure = coords[n].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
