/*
 * Stand-in for the Android Support Library's MenuItemCompat, under the short names that the app's
 * decompiled code calls. Each call is handed on to the framework's MenuItem.
 */
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public final class p {

    /** Action-view expand listener: a(item) on expand, b(item) on collapse. */
    public interface e {
        boolean a(MenuItem item);

        boolean b(MenuItem item);
    }

    private p() {
    }

    /** Sets how the item shows in the action bar. */
    public static void a(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    /** Sets the item's action view. */
    public static MenuItem a(MenuItem item, View view) {
        return item.setActionView(view);
    }

    public static MenuItem a(MenuItem item, final e listener) {
        return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return listener.a(menuItem);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return listener.b(menuItem);
            }
        });
    }
}
