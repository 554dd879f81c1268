/*
 * Holds the views of one product row in the quick-pay list. The base class inflates
 * item_fastpay_info for it. setData casts the given object to FastModel and passes it back to the
 * base setData via bindModel.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

public class FastPayItemHolder extends BaseRecyclerViewHolder {
    public RelativeLayout itemLayout;
    public ImageView payLabel;
    public TextView productName;
    public TextView productPrice;
    public TextView productDesc;
    /**
     * Stored by setSelectedIndex. The adapter decides highlighting from its own selectedPosition
     * instead.
     */
    public int selectedIndex = 0;

    @Override
    public void setData(Object data) {
        // Throws ClassCastException unless data is a FastModel.
        FastModel dataModel = (FastModel) data;
        bindModel(dataModel);
    }

    public FastPayItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_fastpay_info);
        itemLayout = (RelativeLayout) findView(R.id.ll_item_layout);
        payLabel  = (ImageView) findView(R.id.iv_paylabel);
        productName = (TextView) findView(R.id.tv_productname);
        productPrice = (TextView) findView(R.id.tv_productprice);
        productDesc = (TextView) findView(R.id.tv_productfun);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void bindModel(FastModel model) {
        super.setData(model);
    }
}
