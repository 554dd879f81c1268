/*
 * Keeps its own copy of the items and asks a MultiTypeDelegate for each row's layout. A delegate
 * must be set before the first row is created, because onCreateViewHolder reads the layout from
 * it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own list of items (filled from the list given): each item's type
 * picks its layout (MultiTypeDelegate), and convert binds the item to its row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = "BaseQuickAdapter";
    protected List<T> mData;
    private MultiTypeDelegate<T> multiTypeDelegate;

    public BaseQuickAdapter(List<T> data) {
        // The given list is copied, so later changes to the caller's list do not reach the
        // adapter. A null list gives an empty one.
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(K helper, T item);

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        this.multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    /**
     * This returns the internal list itself. Changes made through it appear on screen only after a
     * notify call.
     */
    public List<T> getData() {
        return mData;
    }

    public void addData(T item) {
        mData.add(item);
        // The new item's index is the old size: with 3 items, the fourth lands at 4 - 1 = 3.
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return multiTypeDelegate == null ? 0 : multiTypeDelegate.getItemType(mData.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = multiTypeDelegate.getLayoutId(viewType);
        // The cast is unchecked, so rows are always plain BaseViewHolder objects whatever K names.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }
}
