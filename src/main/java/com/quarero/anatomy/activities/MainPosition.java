package com.quarero.anatomy.activities;

import android.os.Bundle;
import android.support.v7.a.f;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quarero.anatomy.R;
import com.quarero.anatomy.fragments.PositionListFragment;

/**
 * The items of one body region (extra "key_position", 0 to 7), under a toolbar with the
 * region's name and a back arrow.
 */
public class MainPosition extends f {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        a((Toolbar) findViewById(R.id.toolbar));
        f().b(true);
        f().a(true);

        int position = getIntent().getIntExtra("key_position", 0);
        f().a(getResources().getStringArray(R.array.position_names)[position]);

        Bundle arguments = new Bundle();
        arguments.putInt("pager_main_position", position);
        PositionListFragment list = new PositionListFragment();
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
