/*
 * Serves pages for a ViewPager from a list of fragments that the caller supplies and that add and
 * clear mutate in place. Because getItemPosition is not overridden, the pager treats existing
 * pages as unchanged after a notify, and only the page count changes.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter<T> extends FragmentPagerAdapter {
    FragmentManager manager;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private RecyclerView.RecycledViewPool viewPool;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, RecyclerView.RecycledViewPool viewPool) {
        super(fm);
        manager = fm;
        // The caller's list is kept by reference, so addFragment and clearFragments also change
        // the list the caller holds.
        this.fragments = fragments;
        this.viewPool = viewPool;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void clearFragments() {
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base FragmentPagerAdapter detaches the fragment instead of removing it, so the
        // fragment manager can reattach it for this position later.
        super.destroyItem(container, position, object);
    }
}
