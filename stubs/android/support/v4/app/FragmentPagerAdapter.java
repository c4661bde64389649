/*
 * Stand-in for the Android Support Library's FragmentPagerAdapter: pages that are fragments,
 * each made once by getItem and shown in the pager through the FragmentManager.
 */
package android.support.v4.app;

import android.support.v4.view.z;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends z {

    private final FragmentManager manager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment for the page at position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            fragments.put(position, fragment);
        }
        manager.add(container, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The library detaches the fragment here; this stub removes it.
        manager.remove((Fragment) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
