/*
 * Holds the views of the "more" row in the quick-pay list, which the base class inflates from
 * item_fastpaymore_info. The mode from the constructor is kept here, while the adapter does its
 * own mode-based text and navigation.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

public class FastPayMoreHolder extends BaseRecyclerViewHolder {
    public RelativeLayout itemLayout;
    public TextView moreText;
    private int mode = 0;

    @Override
    public void setData(Object data) {
        // Casts to FastModel, so any other type throws.
        FastModel dataModel = (FastModel) data;
        bindModel(dataModel);
    }

    public FastPayMoreHolder(ViewGroup parent, int mode) {
        super(parent, R.layout.item_fastpaymore_info);
        itemLayout = (RelativeLayout) findView(R.id.ll_item_layout);
        moreText = (TextView) findView(R.id.tv_moreproduct);
        this.mode = mode;
    }

    public void bindModel(FastModel model) {
        super.setData(model);
    }


}
