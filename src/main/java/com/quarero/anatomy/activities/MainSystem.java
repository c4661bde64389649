package com.quarero.anatomy.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.a.f;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quarero.anatomy.R;
import com.quarero.anatomy.fragments.SystemListFragment;

/**
 * The items of one body system (extra "key_system", 0 to 11), under a toolbar with the
 * system's name and a back arrow.
 */
public class MainSystem extends f {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        a((Toolbar) findViewById(R.id.toolbar));
        f().b(true);
        f().a(true);
        showList();
    }

    protected void showList() {
        int system = getIntent().getIntExtra("key_system", 0);
        showList(R.array.system_names, system, new SystemListFragment(), "pager_position");
    }

    /**
     * Titles the toolbar with entry index of the names array, and shows list with index as its
     * argument.
     */
    protected void showList(int names, int index, Fragment list, String argument) {
        f().a(getResources().getStringArray(names)[index]);
        Bundle arguments = new Bundle();
        arguments.putInt(argument, index);
        list.setArguments(arguments);
        e().beginTransaction().replace(R.id.content_frame, list).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
