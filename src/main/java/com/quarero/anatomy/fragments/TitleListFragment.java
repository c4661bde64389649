/*
 * Reads 234 lines of headlines from the raw resource title and shows them as a searchable list.
 * onCreate fills the titles array from the resource. onViewCreated wraps each line as a
 * MedicalWord carrying its line index and hands the list to a MedicalWordAdapter. The search box
 * in the options menu passes trimmed query text to that adapter's filter. The host activity must
 * be a MainActivity for the menu to be built.
 */
package com.quarero.anatomy.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.p;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.activities.MainActivity;
import com.quarero.anatomy.adapters.MedicalWord;
import com.quarero.anatomy.adapters.MedicalWordAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TitleListFragment extends Fragment {

    private int pagerPosition = 0;
    private String titles[];
    private View rootView;
    private ListView listView;
    private MedicalWordAdapter adapter;
    private SearchView searchView;

    /**
     * Creates one MedicalWord per line, with the line's index in the file as its position.
     */
    private ArrayList<MedicalWord> createItems() {
        ArrayList<MedicalWord> list = new ArrayList<MedicalWord>();
        for (int i=0; i<titles.length; ++i) {
            MedicalWord item= new MedicalWord();
            item.setHeadline(titles[i]);
            item.setPosition(i);

            list.add(item);
        }
        return list;
    }

    /**
     * Reads exactly 234 lines, so array must have at least 234 slots. Lines after the 234th are
     * never read. If the file is shorter, readLine returns null at the end of the stream, so the
     * remaining slots become null. Closing the reader also closes inputStream.
     */
    public void readTitles(InputStream inputStream, String array[]) throws IOException {
        // With no charset given, InputStreamReader decodes using the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        for (int i=0; i<234; ++i) array[i]=reader.readLine();
        reader.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InputStream inputStream;

        inputStream = getResources().openRawResource(R.raw.title);
        // The size must match the 234 lines that readTitles reads.
        titles      = new String[234];
        // If reading fails, the stack trace is printed and onCreate carries on; slots not yet read
        // stay null.
        try {   readTitles(inputStream, titles);    } catch (IOException ioe) {     ioe.printStackTrace();    }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Place an action bar item for searching.
        inflater.inflate(R.menu.search_menu, menu);
        // Retrieve the SearchView and plug it into SearchManager
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem mSearch = menu.findItem(R.id.search);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        searchView = new SearchView(((MainActivity)getActivity()).f().c());
        p.a(mSearch,
                MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        p.a(mSearch,searchView);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setSubmitButtonEnabled(true);

        searchView.setIconifiedByDefault(false);

        // The click listener does nothing.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // adapter and listView are null until onViewCreated runs, so earlier text is
                // ignored. The text is trimmed before filtering.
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
                return true;
            }
            @Override
            public boolean b(MenuItem item) {
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.tab_fragment01, container, false);
        // Enables the options menu for this fragment, which makes onCreateOptionsMenu run.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) rootView.findViewById(R.id.lvAnato);

        // Uses the titles that onCreate filled; null slots from a short or failed read become null
        // headlines.
        ArrayList<MedicalWord> list = createItems();
        adapter = new MedicalWordAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // Filtering is done only through adapter.filter, not the ListView's own text filter.
        listView.setTextFilterEnabled(false);
    }

}
