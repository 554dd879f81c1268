/*
 * Binds the five views of a PayMoneyActivity.ProductsViewHolder row into the holder's fields: a
 * price RoundButton, a product image and three LinearLayout containers. unbind clears them again.
 * One instance binds one holder, and unbind may run once per instance.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

public class ProductsViewHolderBinding<T extends PayMoneyActivity.ProductsViewHolder> implements Unbinder {
    protected T target;

    public ProductsViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // source is the row root passed to finder. A missing or wrongly typed view throws
        // IllegalStateException with the quoted field description.
        target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", RoundButton.class);
        target.ivProducts = finder.findRequiredViewAsType(source, R.id.iv_products, "field 'ivProducts'", ImageView.class);
        // line1 uses com.lorritor.R while line2 uses this app's R; both ids must resolve in the
        // row layout or construction throws.
        target.line1 = finder.findRequiredViewAsType(source, com.lorritor.R.id.line1, "field 'line1'", LinearLayout.class);
        target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
        target.layoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same instance throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvMoney = null;
        target.ivProducts = null;
        target.line1 = null;
        target.line2 = null;
        target.layoutTitle = null;

        this.target = null;
    }
}
