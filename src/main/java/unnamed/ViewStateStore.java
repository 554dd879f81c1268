/*
 * Holds TransitionValues in three lookups: by View, by int key and by long key. The constructor
 * creates each one empty, and the fields are public and mutable, so callers fill and read them
 * directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;

@TargetApi(14)
@RequiresApi(14)
class ViewStateStore {
    public ArrayMap<View, TransitionValues> viewHolders;
    public SparseArray<TransitionValues> intHolders;
    public LongSparseArray<TransitionValues> longHolders;

    ViewStateStore() {
        this.viewHolders = new ArrayMap<View, TransitionValues>();
        this.intHolders = new SparseArray<TransitionValues>();
        this.longHolders = new LongSparseArray<TransitionValues>();
    }
}
