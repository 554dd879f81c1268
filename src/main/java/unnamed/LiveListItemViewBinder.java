/*
 * Binds the twelve views of one live-list item holder from a layout and releases them again. The
 * constructor finds each view by resource id through the Finder, checks its class and stores it on
 * the matching holder field. unbind sets the same twelve fields back to null and drops the holder.
 * Each binder serves one bind and one unbind; calling unbind on a binder that is already cleared
 * throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveListFragment;

public class LiveListItemViewBinder<T extends LiveListFragment.LiveListInfoViewHolder> implements Unbinder {
    protected T target;

    /**
     * source is the object the Finder searches. If a view is absent or has another class,
     * findRequiredViewAsType throws, and any fields assigned before that point stay set on the
     * holder.
     */
    public LiveListItemViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
        target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
        target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
        target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
        target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
        target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
        target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
        target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check turns a repeated unbind into an
        // immediate failure instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.txtNickname = null;
        target.txtAgeSexWomen = null;
        target.txtAgeSexMen = null;
        target.txtLiveNumber = null;
        target.txtLocationCity = null;
        target.layoutLocation = null;
        target.layoutTop = null;
        target.imgCover = null;
        target.txtLiveTitle = null;
        target.txtLiving = null;
        target.txtLiveType = null;

        // Releasing the holder reference also arms the guard above for any later call.
        this.target = null;
    }
}
