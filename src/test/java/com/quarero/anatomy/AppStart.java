package com.quarero.anatomy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarero.anatomy.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its users start it here: Robolectric hosts it and launches MainActivity,
 * then the texts that its screen shows are printed. Not a test: the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The host's part: sounds that the app plays are known to the media player. */
    public static void setUpHost() {
        // Every source is reported as 300 ms long and ready with no delay. Without a provider, the
        // shadow media player rejects data sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void start() {
        setUpHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the tasks posted during setup run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String text : texts(activity.getWindow().getDecorView()))
            System.out.println(text);
    }

    /** The texts of the shown text views under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree, so nothing below it is read.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        // Buttons are TextViews too, so their labels count. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Children are read in index order, depth first, so a parent's text comes before its
        // children's.
        if (view instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(n)));
        return texts;
    }
}
