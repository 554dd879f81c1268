/*
 * Base for RecyclerView holders whose subclasses fill their item view from one DATA item in bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindableViewHolder<DATA> extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DATA item);

}
