/*
 * Checks the first screen of MainActivity: the body-system tabs, the toolbar title and the
 * remove-ads item. The quiz/dictionary menu item swaps that content for the quiz and dictionary
 * lists, and the anatomy item brings it back.
 */
package com.quarero.anatomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Toolbar;

import com.quarero.anatomy.activities.MainActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppCase {

    @Test
    public void opensOnSystemTabsAndMenuSwitchesToQuizDictionaryAndBack() {
        MainActivity main = launch(MainActivity.class, null).get();
        List<String> texts = texts(main);
        assertEquals("Anatomy", title(main));
        assertTrue(texts.toString(), texts.containsAll(List.of("Systems", "Position", "Skeletal System", "Sensory System")));
        // The remove-ads item is present because freshHost sets showAds to true.
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_remove_ads));

        menu(main, R.id.action_quiz_dictionary);
        texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Medical Quiz", "Dictionary", "Anatomy", "Body Systems", "Best: 0 / 100")));
        // The system list is gone, so the menu replaces the content rather than adding to it.
        assertTrue(!texts.contains("Skeletal System"));

        menu(main, R.id.action_anatomy);
        texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("Systems", "Position", "Skeletal System")));
        // Switching back removes the quiz content again.
        assertTrue(!texts.contains("Body Systems"));
    }
}
