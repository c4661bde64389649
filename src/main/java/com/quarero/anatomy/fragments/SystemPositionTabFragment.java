/*
 * Sets up two fixed tabs, "Systems" and "Position", over a ViewPager whose pages come from
 * TabPagerAdapter. The adapter is given the tab count so there is one page per tab. Selecting a
 * tab sets the pager's current item to that tab's index.
 */
package com.quarero.anatomy.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarero.anatomy.R;
import com.quarero.anatomy.adapters.TabPagerAdapter;

public class SystemPositionTabFragment extends Fragment {
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView                = inflater.inflate(R.layout.activity_first, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout     = (TabLayout) view.findViewById(R.id.tab_layout);

        // The order of these two calls sets the tab indices: "Systems" is 0 and "Position" is 1. A
        // tab selection sends its index to the pager.
        tabLayout.a(tabLayout.a().a("Systems"));
        tabLayout.a(tabLayout.a().a("Position"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager= (ViewPager) view.findViewById(R.id.pager);
            // Both tabs exist by this line, so the adapter is created with a count of 2.
            TabPagerAdapter adapter
                    = new TabPagerAdapter
                    (getActivity().e(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            viewPager.a(new TabLayout.f(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.b() {
                @Override
                public void a(TabLayout.e tab) {
                    viewPager.setCurrentItem(tab.c());
                }

                // Other tab events need nothing and are left empty.
                @Override
                public void b(TabLayout.e tab) {

                }

                @Override
                public void c(TabLayout.e tab) {

                }
            });

    }
}
