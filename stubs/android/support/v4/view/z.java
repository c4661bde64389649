/*
 * Stand-in for the Android Support Library's PagerAdapter, under the short names that the app's
 * decompiled code calls: the pages that a ViewPager shows.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike PagerAdapter, there is no notifyDataSetChanged.
 */
public abstract class z {

    /** Creates the page at position in container, and returns the object that stands for it. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page at position from container. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Whether view is the page that object stands for. */
    public abstract boolean a(View view, Object object);

    /** The number of pages. */
    public abstract int b();
}
