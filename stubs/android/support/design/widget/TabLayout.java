/*
 * Stand-in for the Android Design Support Library's TabLayout, under the short names that the
 * app's decompiled code calls. A small working version: a row of tabs of equal width; tapping a
 * tab selects it and tells the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;

    /**
     * These fixed colors mark the selected tab in this stub. The library's TabLayout takes its tab
     * colors from attributes and draws an indicator under the selected tab.
     */
    private static final int SELECTED_BACKGROUND = 0xFF1565C0;
    private static final int BACKGROUND = 0xFFBBDEFB;
    private static final int TEXT = 0xFF0D47A1;

    private final List<e> tabs = new ArrayList<>();
    private e selected;
    private b listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Tab listener: a(tab) selected, b(tab) unselected, c(tab) reselected. */
    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    /** A tab of this layout. */
    public final class e {

        private final TextView view = new TextView(getContext());
        private int position = -1;

        private e() {
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> select(this));
        }

        /** Sets the tab's text. */
        public e a(CharSequence text) {
            view.setText(text);
            return this;
        }

        /** The tab's position in the row. */
        public int c() {
            return position;
        }
    }

    /** Page-change listener that selects the tab of the page that the pager shows. */
    public static class f implements ViewPager.i {

        private final TabLayout tabLayout;

        public f(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void b(int position) {
            if (position >= 0 && position < tabLayout.tabs.size())
                tabLayout.select(tabLayout.tabs.get(position));
        }
    }

    /** A new tab, not yet added. */
    public e a() {
        return new e();
    }

    /** Adds the tab at the end of the row; the first tab added is selected. */
    public void a(e tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        show(tab, false);
        if (selected == null)
            select(tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Tabs always fill the row in equal widths, so the gravity asked for changes nothing. */
    public void setTabGravity(int gravity) {
    }

    /** Tabs are always fixed, so the mode asked for changes nothing. */
    public void setTabMode(int mode) {
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    private void select(e tab) {
        e previous = selected;
        if (tab == previous) {
            if (listener != null)
                listener.c(tab);
            return;
        }
        selected = tab;
        if (previous != null)
            show(previous, false);
        show(tab, true);
        if (listener != null) {
            if (previous != null)
                listener.b(previous);
            listener.a(tab);
        }
    }

    private static void show(e tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : BACKGROUND);
        tab.view.setTextColor(isSelected ? Color.WHITE : TEXT);
    }
}
