package com.quarero.anatomy.activities;

import com.quarero.anatomy.R;
import com.quarero.anatomy.fragments.PositionListFragment;

/**
 * The items of one body region (extra "key_position", 0 to 7), under a toolbar with the
 * region's name and a back arrow.
 */
public class MainPosition extends MainSystem {

    @Override
    protected void showList() {
        int position = getIntent().getIntExtra("key_position", 0);
        showList(R.array.position_names, position, new PositionListFragment(), "pager_main_position");
    }
}
