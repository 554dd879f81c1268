/*
 * Binds eight views of PayOrderInfoActivity: a money icon and description, three SuperTextView
 * rows, and three LinearLayout containers. Field names do not map one to one onto ids here:
 * tvMoneydesc is looked up under the id moneydesc, and line1 under the other library's R. unbind
 * nulls all eight fields, then the target, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;

public class PayOrderInfoActivityBinding<T extends PayOrderInfoActivity> implements Unbinder {
    protected T target;

    public PayOrderInfoActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivIcmoney = finder.findRequiredViewAsType(source, R.id.iv_icmoney, "field 'ivIcmoney'", ImageView.class);
        // Field and id names differ here (tvMoneydesc against moneydesc), so renaming either side
        // must keep this pairing.
        target.tvMoneydesc = finder.findRequiredViewAsType(source, R.id.moneydesc, "field 'tvMoneydesc'", TextView.class);
        target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
        target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
        target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
        // line1 is looked up through com.lorritor.R, unlike the other ids, so that library's id
        // must be the one used in the inflated layout.
        target.line1 = finder.findRequiredViewAsType(source, com.lorritor.R.id.line1, "field 'line1'", LinearLayout.class);
        target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
        target.layoutTitle2 = finder.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target left by the first unbind makes this second-call check fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivIcmoney = null;
        target.tvMoneydesc = null;
        target.stvZhifubao = null;
        target.stvWeixin = null;
        target.stvYinhangka = null;
        target.line1 = null;
        target.line2 = null;
        target.layoutTitle2 = null;

        this.target = null;
    }
}
