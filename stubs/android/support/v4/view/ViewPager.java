/*
 * Stand-in for the Android Support Library's ViewPager, under the short names that the app's
 * decompiled code calls. A small working pager: it shows one page at a time, filling itself,
 * turns pages with setCurrentItem or a horizontal swipe, and leaves a swipe to a child that can
 * still scroll that way (canScroll).
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** Page-change listener: b(position) when a page is selected. */
    public interface i {
        void b(int position);
    }

    private final List<i> listeners = new ArrayList<>();
    private final int touchSlop;
    private i pageChangeListener;
    private z adapter;
    private int current;
    /**
     * Only the current page is ever created here, unlike Android's ViewPager, which by default
     * also keeps each neighbouring page created.
     */
    private Object page;
    private float downX, downY, lastX;
    private boolean dragging, unableToDrag;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(z adapter) {
        removePage();
        this.adapter = adapter;
        current = 0;
        addPage();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.b() == 0)
            return;
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current)
            return;
        removePage();
        current = item;
        // The new page replaces the old one at once, unlike Android's ViewPager, which
        // smooth-scrolls to it after its first layout.
        addPage();
        if (pageChangeListener != null)
            pageChangeListener.b(item);
        for (i listener : listeners)
            listener.b(item);
    }

    public void setOnPageChangeListener(i listener) {
        pageChangeListener = listener;
    }

    /** Adds a page-change listener. */
    public void a(i listener) {
        listeners.add(listener);
    }

    private void removePage() {
        if (page != null)
            adapter.a(this, current, page);
        page = null;
    }

    private void addPage() {
        if (adapter != null && adapter.b() > 0)
            page = adapter.a(this, current);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int n = 0; n < getChildCount(); n++)
            getChildAt(n).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int n = 0; n < getChildCount(); n++)
            getChildAt(n).layout(0, 0, r - l, b - t);
    }

    /**
     * Whether v, or a child of v under (x, y), can scroll horizontally by dx (the finger's
     * movement); checkV says whether v itself is asked.
     */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int n = group.getChildCount() - 1; n >= 0; n--) {
                View child = group.getChildAt(n);
                int cx = x + v.getScrollX(), cy = y + v.getScrollY();
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop()
                        && cy < child.getBottom()
                        && canScroll(child, true, dx, cx - child.getLeft(), cy - child.getTop()))
                    return true;
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    float dx = x - lastX;
                    if (dx != 0 && canScroll(this, false, (int) dx, (int) x, (int) ev.getY()))
                        unableToDrag = true;
                    else
                        dragging = isSwipe(ev);
                }
                lastX = x;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.b() == 0)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || isSwipe(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging)
                    setCurrentItem(ev.getX() < downX ? current + 1 : current - 1);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = unableToDrag = false;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
