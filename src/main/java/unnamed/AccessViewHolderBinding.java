/*
 * Binds 19 views of a MyAccessActivity.AccessViewHolder row. The constructor looks up each view by
 * id in source through ButterKnife's Finder and stores it in the holder's fields. unbind later
 * nulls those same fields. The constructor must run first, and unbind may run only once, because
 * it clears target and a second call then throws. The lady and man info views are bound together,
 * so the row layout must contain both sets of ids.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.ui.activity.MyAccessActivity;

public class AccessViewHolderBinding<T extends MyAccessActivity.AccessViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * source is the root passed to finder. Each findRequiredViewAsType call throws
     * IllegalStateException, quoting its description string, if the id is absent or the view is
     * not of the given class. One missing view therefore stops construction, leaving the fields
     * above it set and those below it unassigned.
     */
    public AccessViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
        target.ivMan = finder.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
        target.ivLady = finder.findRequiredViewAsType(source, R.id.iv_lady, "field 'ivLady'", ImageView.class);
        // The id is layout_itme while the field is layoutItem. The lookup uses the id exactly as
        // spelled, so renaming that layout id means changing this line.
        target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItem'", RelativeLayout.class);
        target.tvLadyAge = finder.findRequiredViewAsType(source, R.id.tv_ladyAge, "field 'tvLadyAge'", RoundButton.class);
        target.tvLadySex = finder.findRequiredViewAsType(source, R.id.tv_ladySex, "field 'tvLadySex'", RoundButton.class);
        target.tvLadyWc = finder.findRequiredViewAsType(source, R.id.tv_ladyWc, "field 'tvLadyWc'", RoundButton.class);
        target.tvLadyVerify = finder.findRequiredViewAsType(source, R.id.tv_ladyVerify, "field 'tvLadyVerify'", RoundButton.class);
        target.tvLadyCharmValue = finder.findRequiredViewAsType(source, R.id.tv_ladyCharmValue, "field 'tvLadyCharmValue'", RoundButton.class);
        target.layoutLadyUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ladyUserInfo, "field 'layoutLadyUserInfo'", LinearLayout.class);
        target.tvManAge = finder.findRequiredViewAsType(source, R.id.tv_manAge, "field 'tvManAge'", RoundButton.class);
        target.tvManSex = finder.findRequiredViewAsType(source, R.id.tv_manSex, "field 'tvManSex'", RoundButton.class);
        target.tvManPluteValue = finder.findRequiredViewAsType(source, R.id.tv_manPluteValue, "field 'tvManPluteValue'", RoundButton.class);
        target.layoutManUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ManUserInfo, "field 'layoutManUserInfo'", LinearLayout.class);
        target.layoutUserInfo = finder.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'layoutUserInfo'", RelativeLayout.class);
        target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
        target.tvDateline = finder.findRequiredViewAsType(source, R.id.tv_dateline, "field 'tvDateline'", TextView.class);
        target.revertDenial = finder.findRequiredViewAsType(source, R.id.revert_denial, "field 'revertDenial'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a second call fails fast here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulls, one for one, the same 19 fields set in the constructor, so the holder keeps no
        // view references. A field added to the constructor needs a matching line here.
        target.rivHeadpho = null;
        target.ivMan = null;
        target.ivLady = null;
        target.layoutItem = null;
        target.tvLadyAge = null;
        target.tvLadySex = null;
        target.tvLadyWc = null;
        target.tvLadyVerify = null;
        target.tvLadyCharmValue = null;
        target.layoutLadyUserInfo = null;
        target.tvManAge = null;
        target.tvManSex = null;
        target.tvManPluteValue = null;
        target.layoutManUserInfo = null;
        target.layoutUserInfo = null;
        target.nickname = null;
        target.tvMemotext = null;
        target.tvDateline = null;
        target.revertDenial = null;

        // Cleared last, after the fields, so the null check above catches any later call.
        this.target = null;
    }
}
