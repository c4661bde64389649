package com.quarero.anatomy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that asks ScrollableView children whether they can scroll horizontally
 * before handling a swipe itself, so scrollable content inside a page keeps its gestures.
 */
public class ExtendedViewPager extends ViewPager {
  
  /**
   * Standard Constructor.
   * @param context
   */
  public ExtendedViewPager(Context context) {
    // Used when the pager is created in code.
    super(context);
  }

  /**
   * Standard Constructor.
   * @param context
   * @param attrs
   */
  public ExtendedViewPager(Context context, AttributeSet attrs) {
    // Needed for inflation from XML layouts.
    super(context, attrs);
  }
  
  /**
   * Checks if the view specified by v can be scrolled in the direction indicated by dx.
   * A ScrollableView is asked directly with the negated delta.
   * v: View to check for scrolling. 
   * checkV: Whether the view v passed should itself be checked for scrollability (true), 
   * or just its children (false). 
   * dx: Delta scrolled in pixels along the X axis. 
   * x: X coordinate of the active touch point. 
   * y: Y coordinate of the active touch point. 
   */
  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // A ScrollableView is asked directly, and its own answer is final, so its children are never
    // checked. The delta is negated because ViewPager passes dx as the finger movement, which is
    // opposite to the content scroll direction. Other views fall back to the default check.
    return v instanceof ScrollableView? ((ScrollableView)v).canScroll(-dx) : super.canScroll(v, checkV, dx, x, y);
  }
}
