/*
 * Binds six views of a DenialListActivity.DenialIntoViewHolder row by id into the holder's fields
 * on construction, and nulls them again in unbind. Every lookup is required, so construction
 * throws if the row layout lacks any id, and unbind throws if called a second time.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.personal.ui.activity.DenialListActivity;

public class DenialIntoViewHolderBinding<T extends DenialListActivity.DenialIntoViewHolder> implements Unbinder {
    protected T target;

    public DenialIntoViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        // Both age/sex badges, the women's and the men's, are required lookups, so the layout must
        // hold both ids.
        target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
        target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
        target.txt_signature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txt_signature'", TextView.class);
        target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imgHead = null;
        target.txtNickname = null;
        target.txtAgeSexWomen = null;
        target.txtAgeSexMen = null;
        target.txt_signature = null;
        target.layoutRevoke = null;

        this.target = null;
    }
}
