/*
 * Serves a list of fragments to a ViewPager through FragmentPagerAdapter, taking the page count
 * and each page straight from that list by index.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    /**
     * This constructor leaves fragments null, so getCount and getItem throw until a list is
     * supplied.
     */
    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return this.fragments.get(index);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPosition(Object item) {
        // Defers to the superclass, which reports positions as unchanged, so existing pages are
        // not rebuilt when the list changes.
        return super.getItemPosition(item);
    }
}
