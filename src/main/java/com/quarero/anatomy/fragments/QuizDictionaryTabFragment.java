/*
 * Sets up two fixed tabs over a ViewPager whose pages come from ModePagerAdapter. The tab count is
 * passed to the adapter so the pager gets one page per tab. Selecting a tab sets the pager's
 * current item to that tab's index.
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
import com.quarero.anatomy.adapters.ModePagerAdapter;

public class QuizDictionaryTabFragment extends Fragment {
    View rootView;
    /**
     * The array order sets the tab order, and so the page index each tab selects: "Medical Quiz"
     * is 0 and "Dictionary" is 1.
     */
    private String[] tabTitles= {"Medical Quiz","Dictionary"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.activity_first, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.a(tabLayout.a().a(tabTitles[0]));
        tabLayout.a(tabLayout.a().a(tabTitles[1]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Both tabs are added before this line, so getTabCount() is 2 here.
        ModePagerAdapter adapter
                = new ModePagerAdapter
                (getActivity().e(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.a(new TabLayout.f(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                viewPager.setCurrentItem(tab.c());
            }

            // The other tab events need no action and are left empty.
            @Override
            public void b(TabLayout.e tab) {

            }

            @Override
            public void c(TabLayout.e tab) {

            }
        });
    }
}
