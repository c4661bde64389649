/*
 * Stand-in for the Android Support Library's Fragment: a small working version with the
 * lifecycle calls, arguments and options menu that the app's fragments use. FragmentManager
 * runs it.
 */
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity activity;
    ViewGroup container;
    View view;
    boolean created;
    boolean hasOptionsMenu;
    private Bundle arguments;

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Before the fragment is added, this stub fails with a NullPointerException. The library's
     * Fragment throws IllegalStateException instead.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /** The view made by onCreateView, while the fragment is shown. */
    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** Says that this fragment adds items to its activity's options menu. */
    public void setHasOptionsMenu(boolean hasMenu) {
        if (hasOptionsMenu != hasMenu) {
            hasOptionsMenu = hasMenu;
            if (activity != null)
                activity.invalidateOptionsMenu();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
