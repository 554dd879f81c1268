package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the app's view pager adapters: the support library's PagerAdapter.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
