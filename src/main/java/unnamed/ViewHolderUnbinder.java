/*
 * Binds six views of one no-speak list row holder (avatar, nickname, two gender badges, end-time
 * text and revoke layout) and later releases them. The constructor finds each view by resource id,
 * checks its class and stores it on the holder. unbind nulls the same six fields and drops the
 * holder, so a second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;

public class ViewHolderUnbinder<T extends LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder> implements Unbinder {
    protected T target;

    public ViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // A missing or wrongly typed view throws here, leaving any fields already assigned set on
        // the holder.
        target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
        target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
        target.txtEndTime = finder.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
        target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a repeated call fails at this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.txtNickname = null;
        target.txtAgeSexWomen = null;
        target.txtAgeSexMen = null;
        target.txtEndTime = null;
        target.layoutRevoke = null;

        // Releasing the holder marks this binder as spent.
        this.target = null;
    }
}
