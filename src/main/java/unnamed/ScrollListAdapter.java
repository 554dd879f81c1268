/*
 * Forwards count, items, ids, view types and views to the PullBaseLayout passed in, so the list
 * shows whatever that layout reports at the time of each call. The adapter itself stores nothing
 * but the layout reference.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter that hands every question to a pull-to-refresh layout.
 */
public class ScrollListAdapter extends BaseAdapter {
    private final PullBaseLayout layout;

    public ScrollListAdapter(PullBaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.getCount();
    }

    @Override
    public Object getItem(int position) {
        return layout.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return layout.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return layout.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with getItemViewType, because ListView expects every type returned there to
        // be below this count.
        return layout.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return layout.getView(position, convertView, parent);
    }
}
