/*
 * Binds the two RoundButton fields rbBai and rbHui of a VipChooseTimeActivity.VipHintViewHolder
 * from source and nulls them in unbind, which can run only once before it throws
 * IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;

public class VipHintViewHolderBinding<T extends VipChooseTimeActivity.VipHintViewHolder> implements Unbinder {
    /**
     * Set at construction and null after unbind, which is the state the guard checks.
     */
    protected T target;

    public VipHintViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.rbBai = finder.findRequiredViewAsType(source, R.id.rb_bai, "field 'rbBai'", RoundButton.class);
        target.rbHui = finder.findRequiredViewAsType(source, R.id.rb_hui, "field 'rbHui'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbBai = null;
        target.rbHui = null;

        this.target = null;
    }
}
