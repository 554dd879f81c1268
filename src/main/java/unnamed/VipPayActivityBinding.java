/*
 * Binds nine view fields of a VipPayActivity from source, typed as TextView, ImageView,
 * SuperTextView or plain View, and nulls them in unbind. No click handling is wired here. As in
 * the other bindings, unbind clears the fields and then the target, and a second call throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipPayActivity;

public class VipPayActivityBinding<T extends VipPayActivity> implements Unbinder {
    protected T target;

    public VipPayActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
        // tvName and tvTitle use ids from the cn.smssdk.gui resource class rather than the app's
        // R, so the inflated layout must carry views under those ids.
        target.tvName = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // divider is a plain View field, so it is fetched without a type check or cast.
        target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvNamenext = finder.findRequiredViewAsType(source, R.id.tv_namenext, "field 'tvNamenext'", TextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
        target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
        target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these references lets the views be collected while the activity object is still
        // alive.
        target.ivVipimg = null;
        target.tvName = null;
        target.tvTitle = null;
        target.divider = null;
        target.tvNamenext = null;
        target.tvHint = null;
        target.stvZhifubao = null;
        target.stvWeixin = null;
        target.stvYinhangka = null;

        this.target = null;
    }
}
