/*
 * Binds the avatar, nickname and two gender badges of one online-member row holder, then releases
 * them. The constructor finds each view by resource id, checks its class and stores it on the
 * holder. unbind nulls the same four fields and drops the holder, so calling it twice throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;

public class OnlineMemberViewBinder<T extends OnlineMemberListDialog.LiveOnlineMemberViewHolder> implements Unbinder {
    protected T target;

    public OnlineMemberViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // If a lookup fails, the fields already assigned before it stay set on the holder.
        target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
        target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
        target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check makes a repeated unbind fail loudly, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rivHeadpho = null;
        target.nickname = null;
        target.tvLady = null;
        target.tvMan = null;

        // Dropping the holder marks this binder as spent.
        this.target = null;
    }
}
