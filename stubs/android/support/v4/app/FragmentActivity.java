/*
 * Stand-in for the Android Support Library's FragmentActivity: an Activity that hosts the
 * support library's fragments through its FragmentManager (e()), resumes them with itself and
 * lets them add to its options menu.
 */
package android.support.v4.app;

import android.app.Activity;
import android.view.Menu;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    /** The manager of this activity's fragments. */
    public FragmentManager e() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.resume();
    }

    /**
     * Fragments get no onPause here, unlike the library.
     */
    @Override
    protected void onPause() {
        fragmentManager.pause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragmentManager.createOptionsMenu(menu, getMenuInflater());
        return super.onCreateOptionsMenu(menu);
    }
}
