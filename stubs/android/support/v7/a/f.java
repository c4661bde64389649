/*
 * Stand-in for the Android Support Library's AppCompatActivity, under the short name that the
 * app's decompiled code calls. It hands the action bar on to the framework's Toolbar support.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class f extends FragmentActivity {

    /** Sets the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null before a toolbar is set. */
    public a f() {
        ActionBar bar = getActionBar();
        // New wrapper per call, unlike AppCompatActivity.
        return bar == null ? null : new a(bar);
    }
}
