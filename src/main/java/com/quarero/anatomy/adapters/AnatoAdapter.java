package com.quarero.anatomy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.activities.AnatoActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of one body system's items, with title and description. A row opens the item pages of
 * that system at the row's own position, also while the list is filtered.
 */
public class AnatoAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AnatoItem> allItems;
    private final ArrayList<AnatoItem> shownItems;
    private final int mode;

    public AnatoAdapter(Context context, ArrayList<AnatoItem> items, int mode) {
        this.context = context;
        this.allItems = items;
        this.shownItems = new ArrayList<AnatoItem>(items);
        this.mode = mode;
    }

    /**
     * The activity that shows the item pages.
     */
    protected Class<?> pageActivity() {
        return AnatoActivity.class;
    }

    /**
     * Keeps the rows whose title contains text, ignoring case; empty text shows every row.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        shownItems.clear();
        for (AnatoItem item : allItems)
            if (item.getTitle().toLowerCase(Locale.getDefault()).contains(query))
                shownItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public AnatoItem getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shownItems.get(position).getPosition();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        final AnatoItem item = shownItems.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getDescription());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, pageActivity());
                intent.putExtra("current_mode", mode);
                intent.putExtra("anato_position", item.getPosition());
                context.startActivity(intent);
                if (context instanceof Activity)
                    ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_left);
            }
        });
        return row;
    }
}
