/*
 * Binds seven views of a VipActivity.VipProductsViewHolder from source, each checked against its
 * expected class by the Finder, and nulls them in unbind. Without listeners the binding keeps only
 * the target, which unbind drops last, so a repeat call throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

public class VipProductsViewHolderBinding<T extends VipActivity.VipProductsViewHolder> implements Unbinder {
    protected T target;

    public VipProductsViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Several of these ids (iv_vipimg, tv_vipname, tv_validity, rb_kaitong, rb_xufei) are also
        // bound elsewhere; each lookup searches only this binding's source, so the same ids bind
        // to this holder's own views.
        target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
        target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
        target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
        target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
        target.layoutVipback = finder.findRequiredViewAsType(source, R.id.layout_vipback, "field 'layoutVipback'", LinearLayout.class);
        target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.rbXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbXufei'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivVipimg = null;
        target.tvVipname = null;
        target.tvViphint = null;
        target.rbKaitong = null;
        target.layoutVipback = null;
        target.tvValidity = null;
        target.rbXufei = null;

        this.target = null;
    }
}
