/*
 * Stand-in for the Android Support Library's FragmentManager: a small working version that adds
 * fragments to a container view, removes them with the fragments shown inside them, runs their
 * lifecycle calls and gathers their options menus.
 */
package android.support.v4.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void replace(int containerId, Fragment fragment) {
        ViewGroup container = (ViewGroup) host.findViewById(containerId);
        removeInside(container);
        add(container, fragment);
    }

    /** Creates the fragment (once) and its view, and shows the view in container. */
    void add(ViewGroup container, Fragment fragment) {
        fragment.activity = host;
        fragment.container = container;
        added.add(fragment);
        if (!fragment.created) {
            fragment.created = true;
            fragment.onCreate(null);
        }
        fragment.view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
            fragment.onViewCreated(fragment.view, null);
        }
        if (resumed)
            fragment.onResume();
        if (fragment.hasOptionsMenu)
            host.invalidateOptionsMenu();
    }

    /** Removes the fragment's view, and the fragments shown inside it. */
    void remove(Fragment fragment) {
        // Removing calls no onDestroyView or onDestroy in this stub. The library's FragmentManager
        // runs them on a removed fragment.
        if (!added.remove(fragment))
            return;
        if (fragment.view != null) {
            removeInside(fragment.view);
            fragment.container.removeView(fragment.view);
            fragment.view = null;
        }
        if (fragment.hasOptionsMenu)
            host.invalidateOptionsMenu();
    }

    private void removeInside(View root) {
        for (Fragment fragment : new ArrayList<>(added))
            if (isInside(fragment.container, root))
                remove(fragment);
    }

    private static boolean isInside(View view, View root) {
        while (view != null) {
            if (view == root)
                return true;
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    void resume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added))
            fragment.onResume();
    }

    void pause() {
        resumed = false;
    }

    void createOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment fragment : new ArrayList<>(added))
            if (fragment.hasOptionsMenu)
                fragment.onCreateOptionsMenu(menu, inflater);
    }
}
