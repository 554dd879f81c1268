/*
 * Fills five view fields of a VipActivity from source and clears them in unbind. Each lookup
 * passes the expected class to the Finder, so a missing id or a view of the wrong type fails
 * during construction rather than on first use. No click listeners are set, so unbind only nulls
 * the fields and the target, and a second call throws IllegalStateException.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

public class VipActivityBinding<T extends VipActivity> implements Unbinder {
    protected T target;

    public VipActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ScrollView.class);
        // The field wvAd is bound to the layout id mainadurl, not an id matching its name.
        target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
        target.layoutUserinfo = finder.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
        target.tvStatutext = finder.findRequiredViewAsType(source, R.id.tv_statutext, "field 'tvStatutext'", TextView.class);
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.svUserinfo = null;
        target.wvAd = null;
        target.layoutUserinfo = null;
        target.tvStatutext = null;
        target.easyrectclerview = null;

        this.target = null;
    }
}
