/*
 * Subclasses sort items into types through getItemType, and registerItemType fills a
 * type-to-layout table and returns this so calls chain.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Tells a BaseQuickAdapter the type of each item and the layout of each type.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T item);

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        // Registering a type again replaces its layout.
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        // An unregistered type returns 0, the SparseIntArray default.
        return layouts.get(viewType);
    }
}
