/*
 * Fragment pager adapter over a caller-supplied list that can actually drop removed fragments.
 * getItemPosition reports fragments missing from the list as POSITION_NONE, so the pager destroys
 * those pages after a notify. destroyItem then removes such fragments from the fragment manager
 * instead of just detaching them. finishUpdate catches exceptions from the base transaction commit
 * and logs them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SafeFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    FragmentManager manager;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    public SafeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        manager = fm;
        // The list is kept by reference, and add and clear change the caller's list too.
        this.fragments = fragments;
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
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException or any other exception from committing pending transactions is
        // logged and swallowed, so the pager keeps running.
        try { super.finishUpdate(container); } catch (NullPointerException nullPointerException) {
            Logger.d(nullPointerException.getMessage());
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        } catch (Exception exception) {
            Logger.d(exception.getMessage());
            System.out.println(exception.getMessage());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the manager has no fragment yet for this position. Fragments no
        // longer in the list are removed in destroyItem, so they are not reused.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Example: with the list [A, B], A reports 0 and B reports 1. After clearFragments both
        // report POSITION_NONE, so the pager destroys them and asks getItem for new pages.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments still in the list are only detached by the base class and can be reused.
        // Removed ones are dropped immediately, even after state is saved.
        if (!fragments.contains(object)) {
            manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
            return;
        }
        super.destroyItem(container, position, object);
    }


}
