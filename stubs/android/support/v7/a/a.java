/*
 * Stand-in for the Android Support Library's ActionBar, under the short name that the app's
 * decompiled code calls. It hands each call on to the framework's action bar.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as an "up" arrow. */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Lets the home button be tapped. */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** A context themed for views shown in the action bar. */
    public Context c() {
        return bar.getThemedContext();
    }
}
