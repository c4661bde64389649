/*
 * Lists eight quizzes, each with a title, best score, percentage and icon, and opens MediQuiz for
 * the row that is tapped. onCreate loads the titles from the test_array resource and fills three
 * fixed eight-slot arrays, then reads the saved best scores. onResume reads the scores again and
 * builds a new QuizAdapter, so a score saved while a quiz was open shows on return. All four
 * arrays are indexed by the row position, and that same position is sent to MediQuiz.
 */
package com.quarero.anatomy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarero.anatomy.R;
import com.quarero.anatomy.activities.MediQuiz;
import com.quarero.anatomy.adapters.QuizAdapter;
import com.quarero.anatomy.score.BestScoreKeys;

public class QuizListFragment extends Fragment {

    View rootView;
    private int counts[];
    private int percentages[];
    private int icons[];
    private String titles[];
    private ListView listView;
    private QuizAdapter adapter;

    /**
     * Reads one best score per title, stored under BestScoreKeys.quizKeys[i] in the private
     * "MyPrefsFileQuiz" preferences, with 0 when nothing is saved. This needs test_array to have
     * no more than 8 entries and quizKeys to have at least as many keys as there are titles.
     */
    public void loadProgress() {
        SharedPreferences pref;
        pref                                = getActivity().getSharedPreferences("MyPrefsFileQuiz", Context.MODE_PRIVATE);// load all best progress:
        if (pref!=null) {
            for (int i=0; i<titles.length; ++i)
                counts[i]                   = pref.getInt(BestScoreKeys.quizKeys[i], 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles  = getResources().getStringArray(R.array.test_array);

        counts = new int[8];
        counts[0]=counts[1]=counts[2]=counts[3]=counts[4]=counts[5]=counts[6]=counts[7]=0;
        percentages = new int[8];
        // Fixed value per quiz, passed to QuizAdapter unchanged: slots 4 and 5 get 50 and the rest
        // get 100.
        percentages[0]=100; percentages[1]=100; percentages[2]=100; percentages[3]=100; percentages[4]=50; percentages[5]=50;
        percentages[6]=100; percentages[7]=100;

        // Icon i belongs to title i; the order must match the order of test_array.
        icons       =new int[8];
        icons[0]    =R.drawable.anato4;
        icons[1]    =R.drawable.ic_diabete;
        icons[2]    =R.drawable.ic_socuu;
        icons[3]    =R.drawable.anato10;
        icons[4]    =R.drawable.ic_gcs;
        icons[5]    =R.drawable.ic_gan;
        icons[6]    =R.drawable.ic_san_khoa;
        icons[7]    =R.drawable.ic_viettat;
        loadProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.list_quiz_activity, container, false);
        return rootView;
    }

    /**
     * onViewCreated runs before onResume, so listView is set by now. A fresh adapter is built over
     * the reloaded counts instead of updating the old one.
     */
    @Override
    public void onResume() {
        loadProgress();

        adapter = new QuizAdapter(getActivity(), titles, counts, percentages, icons);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.invalidate();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.lvTest);

        adapter = new QuizAdapter(getActivity(), titles, counts, percentages, icons);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MediQuiz.class);
                // The row position is the same index used for titles and counts, and MediQuiz
                // receives it as "id_position_quiz".
                intent.putExtra("id_position_quiz", position);
                startActivity(intent);
                // Applies the slide animation to the transition that startActivity just began.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }
}
