package com.quarero.anatomy.adapters;

import android.content.Context;

import com.quarero.anatomy.activities.AnatoPositionActivity;

import java.util.ArrayList;

/**
 * Rows of one body region's items; a row opens the region's item pages at its own position.
 */
public class AnatoPositionAdapter extends AnatoAdapter {

    public AnatoPositionAdapter(Context context, ArrayList<AnatoItem> items, int mode) {
        super(context, items, mode);
    }

    @Override
    protected Class<?> pageActivity() {
        return AnatoPositionActivity.class;
    }
}
