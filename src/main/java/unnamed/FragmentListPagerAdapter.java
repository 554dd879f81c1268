package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    /**
     * This constructor leaves fragments null, so getCount and getFragmentAt throw until a list is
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
    public Fragment getFragmentAt(int index) {
        return this.fragments.get(index);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public int getItemPositionOf(Object item) {
        return super.getItemPositionOf(item);
    }
}
