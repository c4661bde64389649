package com.quarero.anatomy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.anatomy.R;

/**
 * Rows of the quiz list: each quiz's icon, title and best score out of its question cap.
 */
public class QuizAdapter extends BaseAdapter {

    private final Context context;
    private final String[] titles;
    private final int[] bestScores;
    private final int[] caps;
    private final int[] icons;

    public QuizAdapter(Context context, String[] titles, int[] bestScores, int[] caps, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.bestScores = bestScores;
        this.caps = caps;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.quiz_row, parent, false);
        ((ImageView) row.findViewById(R.id.ivQuizIcon)).setImageResource(icons[position]);
        ((TextView) row.findViewById(R.id.tvQuizTitle)).setText(titles[position]);
        ((TextView) row.findViewById(R.id.tvQuizBest)).setText(
                context.getString(R.string.best_score, bestScores[position], caps[position]));
        return row;
    }
}
