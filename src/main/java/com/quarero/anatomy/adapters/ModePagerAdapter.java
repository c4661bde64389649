package com.quarero.anatomy.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarero.anatomy.fragments.QuizListFragment;
import com.quarero.anatomy.fragments.TitleListFragment;

/**
 * Pages of the Medical Quiz / Dictionary tabs.
 */
public class ModePagerAdapter extends FragmentPagerAdapter {

    private final int tabCount;

    public ModePagerAdapter(FragmentManager manager, int tabCount) {
        super(manager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new QuizListFragment() : new TitleListFragment();
    }

    @Override
    public int b() {
        return tabCount;
    }
}
