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
import com.quarero.anatomy.activities.DetailMedicalWord;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the dictionary. A row opens its word's details by the word's own line number, also
 * while the list is filtered.
 */
public class MedicalWordAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<MedicalWord> allWords;
    private final ArrayList<MedicalWord> shownWords;

    public MedicalWordAdapter(Context context, ArrayList<MedicalWord> words) {
        this.context = context;
        this.allWords = words;
        this.shownWords = new ArrayList<MedicalWord>(words);
    }

    /**
     * Keeps the words that contain text, ignoring case; empty text shows every word.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        shownWords.clear();
        for (MedicalWord word : allWords)
            if (word.getHeadline().toLowerCase(Locale.getDefault()).contains(query))
                shownWords.add(word);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownWords.size();
    }

    @Override
    public MedicalWord getItem(int position) {
        return shownWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shownWords.get(position).getPosition();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        final MedicalWord word = shownWords.get(position);
        row.setText(word.getHeadline());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailMedicalWord.class);
                intent.putExtra("medical_word_position", word.getPosition());
                context.startActivity(intent);
                if (context instanceof Activity)
                    ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_left);
            }
        });
        return row;
    }
}
