/*
 * Shows one page of anatomy entries as a searchable list; the page is picked by an index in the
 * fragment arguments. onCreate reads that index and gets an index range from AppLinks. It loads
 * the shared AnatomyItems.items list from the database if that list is still empty, then copies
 * the titles and descriptions in the range into two parallel arrays. Pages 2 and 7 skip a fixed
 * set of indices. onViewCreated wraps the arrays as AnatoItem objects for an AnatoPositionAdapter,
 * and the search box in the options menu sends trimmed text to that adapter's filter.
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
import com.quarero.anatomy.activities.MainPosition;
import com.quarero.anatomy.adapters.AnatoItem;
import com.quarero.anatomy.adapters.AnatoPositionAdapter;
import com.quarero.anatomy.database.AnatomyAdapter;
import com.quarero.anatomy.database.AnatomyItems;
import com.quarero.anatomy.score.AppLinks;

import java.util.ArrayList;

public class PositionListFragment extends Fragment{

    /**
     * Page index read from the "pager_main_position" argument, 0 if the key is absent; it selects
     * the range, the skipped indices and is handed to the adapter.
     */
    private int pagerPosition = 0;
    private String titles[];
    private String descriptions[];
    /**
     * Two values from AppLinks: ranges[0] is the first global item index and ranges[1] is one past
     * the last, as both copy loops use them.
     */
    private int ranges[];
    private View rootView;
    private ListView listView;
    private AnatoPositionAdapter adapter;
    private SearchView searchView;

    /**
     * Builds one item per array slot, so the position given to each item is its index on this
     * page, not its index in AnatomyItems.items; on pages 2 and 7 it is the index after skipping.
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
        Bundle args             = getArguments();
        // The fragment must be created with an arguments Bundle.
        pagerPosition           = args.getInt("pager_main_position", 0);

        ranges                  = AppLinks.getPositionRange(pagerPosition);

        // The default length is the span of the range. Pages 2 and 7 use fixed lengths that equal
        // the span minus the skipped indices: 13 are skipped on page 2 and 22 on page 7. The fixed
        // lengths therefore only fit if the range spans 79 entries (66 + 13) and 122 entries (100
        // + 22) respectively, with every skipped index inside it.
        int len                 = ranges[1]-ranges[0];
        if (pagerPosition==2)   len=66;
        else
            if (pagerPosition==7)   len=100;

        titles                  = new String[len];
        descriptions            = new String[len];

        // The item list is static and shared, so the database is read at most once while it stays
        // filled. The calls run in order: create the database, open it, read the items, then close
        // it.
        if (AnatomyItems.items==null || AnatomyItems.items.size()<=0) {

            AnatomyAdapter adapter  = new AnatomyAdapter(getActivity());
            adapter.createDatabase();
            adapter.open();
            AnatomyItems.items        = adapter.getItems();
            adapter.close();
        }

        // pages 2 and 7 leave out a fixed block of entries from their range
        if (pagerPosition==2) {
            // k counts the kept entries, so the arrays stay packed with no gaps where indices were
            // skipped.
            int k=0;
            for (int i=ranges[0]; i<ranges[1]; ++i)
                if (i!=1101 && i!=1102 && i!= 1103 && i!=1104 && i!=1105
                        && i!=1106 && i!=1107 && i!= 1108 && i!=1109 && i!=1110
                        && i!=1111 && i!=1112 && i!= 1113) {
                    titles[k]           = AnatomyItems.items.get(i).title;
                    descriptions[k]     = AnatomyItems.items.get(i).description;
                    ++k;
                }
        } else
        if (pagerPosition==7) {
            int k=0;
            for (int i=ranges[0]; i<ranges[1]; ++i)
                if (i!=1505 && i!=1506 && i!= 1507 && i!=1508 && i!=1509
                        && i!=1510 && i!=1511 && i!= 1512 && i!=1513 && i!=1514
                        && i!=1515 && i!=1516 && i!= 1517 && i!=1518 && i!=1519
                        && i!=1520 && i!=1521 && i!= 1522 && i!=1523 && i!=1524
                        && i!=1525 && i!=1526) {
                    titles[k]           = AnatomyItems.items.get(i).title;
                    descriptions[k]     = AnatomyItems.items.get(i).description;
                    ++k;
                }
        } else
            for (int i=ranges[0]; i<ranges[1]; ++i) {
                titles[i-ranges[0]]         = AnatomyItems.items.get(i).title;
                descriptions[i-ranges[0]]   = AnatomyItems.items.get(i).description;
            }

    }

    /**
     * Runs only because onCreateView calls setHasOptionsMenu(true). It inflates the search menu
     * and attaches a new SearchView to its search item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Place an action bar item for searching.
        inflater.inflate(R.menu.search_menu, menu);
        // Retrieve the SearchView and plug it into SearchManager
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem mSearch = menu.findItem(R.id.search);
        // The cast requires the host activity to be a MainPosition; any other host throws
        // ClassCastException here.
        searchView = new SearchView(((MainPosition)getActivity()).f().c());
        p.a(mSearch,
                MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        p.a(mSearch,searchView);

        // Uses the searchable configuration registered for the host activity's component.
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
                // adapter and listView are only set in onViewCreated, so text arriving before then
                // is dropped. Trimming means "  heart " and "heart" filter the same way.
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
        // Enables the options menu for this fragment, which is what leads to onCreateOptionsMenu
        // being called.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view returned from onCreateView, the same one passed in as view.
        listView = (ListView) rootView.findViewById(R.id.lvAnato);

        // Needs the arrays that onCreate filled.
        ArrayList<AnatoItem> list = createItems();
        adapter = new AnatoPositionAdapter(getActivity(), list, pagerPosition);
        listView.setAdapter(adapter);
        // The list's built-in text filter is off; filtering goes only through adapter.filter from
        // the search box.
        listView.setTextFilterEnabled(false);
    }

}
