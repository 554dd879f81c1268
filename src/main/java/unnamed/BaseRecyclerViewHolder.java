/*
 * Holder for BaseRecyclerAdapter rows, made either around a ready view or by inflating a layout
 * into parent without attaching it. ownerAdapter is set only for item rows by the adapter's
 * onCreateViewHolder, and getDataPosition uses its header count to turn the adapter position into
 * a data index.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder of a BaseRecyclerAdapter row. Subclasses fill their views in setData, which the
 * adapter calls with the row's item on every bind.
 */
public class BaseRecyclerViewHolder<M> extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter that created this holder, to count its headers out of the position.
     */
    BaseRecyclerAdapter<?> ownerAdapter;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of this row's item in the adapter's data, headers not counted.
     */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        // With 2 headers, adapter position 5 gives data position 3; without an owner adapter the
        // raw position is returned.
        return ownerAdapter == null ? position : position - ownerAdapter.getHeaderCount();
    }
}
