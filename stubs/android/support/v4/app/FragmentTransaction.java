/*
 * Stand-in for the Android Support Library's FragmentTransaction: the one change that the app
 * makes, carried out when committed.
 */
package android.support.v4.app;

public class FragmentTransaction {

    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows fragment in the container, in place of the fragments there. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    /**
     * Runs at once; the library's commit is deferred.
     */
    public int commit() {
        manager.replace(containerId, fragment);
        return 0;
    }
}
