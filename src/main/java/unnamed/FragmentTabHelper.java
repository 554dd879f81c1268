/*
 * Switches between a fixed list of fragments that share one container view. The constructor adds
 * each fragment hidden and then shows the first through selectTab(0). Each later selectTab shows
 * one fragment, hides the rest and stores its index for getCurrentTab and getCurrentFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentTabHelper {

    private int currentTab;
    private ArrayList<Fragment> fragments;
    private int containerId;
    private FragmentManager fragmentManager;

    public FragmentTabHelper(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }


    private void attachFragments() {
        for (Fragment fragment : fragments) {
            // Each fragment is added and hidden in its own commit, so none is visible until
            // selectTab runs.
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        selectTab(0);  //默认显示第一个tab页面
    }

    public void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own transaction. An index outside the list hides every
            // fragment but is still stored as currentTab.
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

}
