package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter under the app's name: makes the titles and the indicator of a
 * CommonNavigator.
 */
public abstract class TabNavigatorAdapter {

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitle getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract PagerIndicator getIndicator(Context context);

    /** A title's share of the width when the navigator adjusts its titles to the width. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    /** Builds the titles and the indicator again. */
    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
