/*
 * Callback a grid adapter calls for each cell, passing position, holder, item and whether the cell
 * is the delete button.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Fills one cell of an EmoticonGridAdapter with its item (null for an empty or delete cell).
 */
public interface EmoticonItemBinder<T> {
    void onBindView(int position, ViewGroup parent, EmoticonGridAdapter.ViewHolder holder, T t, boolean isDelBtn);
}
