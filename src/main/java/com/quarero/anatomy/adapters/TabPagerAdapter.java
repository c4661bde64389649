package com.quarero.anatomy.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarero.anatomy.fragments.PositionFragment;
import com.quarero.anatomy.fragments.SystemFragment;

/**
 * Pages of the Systems / Position tabs.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final int tabCount;

    public TabPagerAdapter(FragmentManager manager, int tabCount) {
        super(manager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SystemFragment() : new PositionFragment();
    }

    @Override
    public int b() {
        return tabCount;
    }
}
