/*
 * Drives the dictionary tab of MainActivity: it filters the word list with the toolbar search,
 * opens a word's detail screen and clears the filter again.
 */
package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarero.anatomy.activities.DetailMedicalWord;
import com.quarero.anatomy.activities.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DictionaryTest extends AppCase {

    @Test
    public void searchedWordOpensItsOwnDetails() {
        MainActivity main = launch(MainActivity.class, null).get();
        menu(main, R.id.action_quiz_dictionary);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        wait(100);
        ListView words = main.findViewById(R.id.lvAnato);
        assertEquals(234, words.getAdapter().getCount());
        assertEquals("Adenalgia", word(words, 0));

        // "HEPAT" matches "Hepatectomy", so the filter ignores case; it leaves 9 of the 234 words.
        search(main, "HEPAT");
        assertEquals(9, words.getAdapter().getCount());
        assertEquals("Hepatectomy", word(words, 1));
        // The click goes to a row view that the adapter has just built, so the detail screen opens
        // from a listener on the row itself.
        words.getAdapter().getView(1, null, words).performClick();

        ActivityController<DetailMedicalWord> detail = follow(DetailMedicalWord.class);
        assertEquals("Hepatectomy", title(detail.get()));
        assertTrue(texts(detail.get()).containsAll(java.util.List.of(
                "Hepatectomy means surgical removal of the liver.",
                "Done for disease or injury of the liver.",
                "Rest and follow-up after the procedure.")));
        detail.get().onBackPressed();
        assertTrue(detail.get().isFinishing());

        // An empty query brings back the full list of 234.
        search(main, "");
        assertEquals(234, words.getAdapter().getCount());
    }

    /**
     * Builds the row at position through the adapter, so rows that are not on screen can be read
     * too.
     */
    private static String word(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
