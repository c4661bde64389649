/*
 * Shows one body-system page of anatomy entries as a searchable list; the page is picked by an
 * index in the fragment arguments. onCreate gets the page's index range from AppLinks, loads the
 * shared AnatomyItems.items list from the database if it is empty, and copies the titles and
 * descriptions in the range into parallel arrays. onViewCreated wraps those arrays as AnatoItem
 * objects for an AnatoAdapter. The search box in the options menu sends trimmed query text to that
 * adapter's filter. onCreate must fill the arrays before onViewCreated reads them.
 */
package com.quarero.anatomy.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.p;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.activities.MainSystem;
import com.quarero.anatomy.adapters.AnatoAdapter;
import com.quarero.anatomy.adapters.AnatoItem;
import com.quarero.anatomy.database.AnatomyAdapter;
import com.quarero.anatomy.database.AnatomyItems;
import com.quarero.anatomy.score.AppLinks;

import java.util.ArrayList;

public class SystemListFragment extends Fragment {

    /**
     * Page index from the "pager_position" argument, 0 if the key is absent; it selects the range
     * and is passed to AnatoAdapter.
     */
    private int pagerPosition = 0;
    private String titles[];
    private String descriptions[];
    private int ranges[];
    private View rootView;
    private ListView listView;
    private AnatoAdapter adapter;
    private SearchView searchView;

    /**
     * Creates one AnatoItem per array slot, with the page-local index as its position, not the
     * item's global index.
     */
    private ArrayList<AnatoItem> createItems() {
        ArrayList<AnatoItem> list   = new ArrayList<AnatoItem>();
        for (int i=0; i<titles.length; ++i) {
            AnatoItem item          = new AnatoItem();
            item.setTitle(titles[i]);
            item.setDescription(descriptions[i]);
            item.setPosition(i);

            list.add(item);
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle.
        Bundle args             = getArguments();
        pagerPosition           = args.getInt("pager_position", 0);

        // ranges[0] is the first index and ranges[1] is one past the last.
        ranges                  = AppLinks.getSystemRange(pagerPosition);

        // Both arrays hold exactly the span of the range. For example, {40, 72} gives 32 slots.
        titles                  = new String[ranges[1]-ranges[0]];
        descriptions            = new String[ranges[1]-ranges[0]];

        // The item list is static and shared across fragments, so the database is only read when
        // the list is null or empty. It is created, opened, read and closed in that order.
        if (AnatomyItems.items==null || AnatomyItems.items.size()<=0) {

            AnatomyAdapter adapter  = new AnatomyAdapter(getActivity());
            adapter.createDatabase();
            adapter.open();
            AnatomyItems.items        = adapter.getItems();
            adapter.close();
        }

        // Slot i - ranges[0] receives item i, so with {40, 72} item 40 goes to slot 0 and item 71
        // to slot 31.
        for (int i=ranges[0]; i<ranges[1]; ++i) {
            titles[i-ranges[0]]         = AnatomyItems.items.get(i).title;
            descriptions[i-ranges[0]]   = AnatomyItems.items.get(i).description;
        }

    }

    /**
     * Called only because onCreateView enables the options menu. It inflates the search menu and
     * attaches a new SearchView to its search item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Place an action bar item for searching.
        inflater.inflate(R.menu.search_menu, menu);
        // Retrieve the SearchView and plug it into SearchManager

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem mSearch = menu.findItem(R.id.search);
        // The cast requires the host activity to be a MainSystem; any other host throws
        // ClassCastException here.
        searchView = new SearchView(((MainSystem)getActivity()).f().c());
                p.a(mSearch,
                MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        p.a(mSearch,searchView);

        // Uses the searchable configuration of the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);

        searchView.setIconifiedByDefault(false);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("devuser", "onCreateOptionsMenu onClick");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.c() {
            @Override
            public boolean a(String query)
            {
                // Do nothing, because whatever the user typed in search box will be picked up in onQueryTextChange
                return false;
            }
            @Override
            public boolean b(String newText) {
                // Until onViewCreated runs, adapter and listView are null and the text is ignored.
                // The text is trimmed so surrounding spaces do not change the match.
                if (adapter != null) {
                    adapter.filter(newText.trim());
                }
                if (listView != null)
                    listView.invalidate();
                return true;
            }
        });


        p.a(mSearch, new p.e()     {
            @Override
            public boolean a(MenuItem item) {
                Log.d("devuser", "onCreateOptionsMenu onMenuItemActionExpand");
                return true;
            }
            @Override
            public boolean b(MenuItem item) {
                Log.d("devuser", "onCreateOptionsMenu setOnActionExpandListener");
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.tab_fragment01, container, false);
        // Turns on the options menu for this fragment, which causes onCreateOptionsMenu to be
        // called.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view returned by onCreateView, the same as the view argument.
        listView = (ListView) rootView.findViewById(R.id.lvAnato);

        ArrayList<AnatoItem> list = createItems();
        adapter = new AnatoAdapter(getActivity(), list, pagerPosition);
        listView.setAdapter(adapter);
        // The ListView's own text filter stays off, because filtering is done by adapter.filter.
        listView.setTextFilterEnabled(false);
    }


}
