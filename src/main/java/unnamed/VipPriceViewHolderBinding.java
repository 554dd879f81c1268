/*
 * Binds five views of one VipChooseTimeActivity.VipPriceViewHolder from source into the holder and
 * clears them in unbind. No listeners are attached, and a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

public class VipPriceViewHolderBinding<T extends VipChooseTimeActivity.VipPriceViewHolder> implements Unbinder {
    protected T target;

    public VipPriceViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivPrice = finder.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
        // tvTitle and tvName take their ids from the cn.smssdk.gui resource class, as in
        // VipPayActivityBinding.
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Field names differ from their ids here: rbtiemKaitong reads rb_kaitong and rbtimeXufei
        // reads rb_xufei.
        target.rbtiemKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbtiemKaitong'", RoundButton.class);
        target.tvName = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
        target.rbtimeXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbtimeXufei'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPrice = null;
        target.tvTitle = null;
        target.rbtiemKaitong = null;
        target.tvName = null;
        target.rbtimeXufei = null;

        this.target = null;
    }
}
