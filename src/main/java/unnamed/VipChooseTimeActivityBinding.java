/*
 * Fills five view fields of a VipChooseTimeActivity, two of them EasyRecyclerView lists, from
 * source through the Finder, and nulls them in unbind. No listeners are attached, so the binding
 * holds nothing but the target; unbind drops it last, and another call then throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

public class VipChooseTimeActivityBinding<T extends VipChooseTimeActivity> implements Unbinder {
    protected T target;

    public VipChooseTimeActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
        target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
        target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        // Two separate lists are bound, easyrectclerview_viphint and easyrectclerview; both are
        // EasyRecyclerView, so swapped ids would pass the type check and cross the lists without
        // an error.
        target.easyrectclerviewViphint = finder.findRequiredViewAsType(source, R.id.easyrectclerview_viphint, "field 'easyrectclerviewViphint'", EasyRecyclerView.class);
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivVipimg = null;
        target.tvVipname = null;
        target.tvValidity = null;
        target.easyrectclerviewViphint = null;
        target.easyrectclerview = null;

        this.target = null;
    }
}
