/*
 * Binds forty-four views of SetUserInfoActivity into its fields and nulls each of them on unbind.
 * Most detail values are plain TextViews paired with a RelativeLayout row, the two label areas use
 * FlowLayout, and only the bind rows use SuperTextView. No listeners are set, so row clicks depend
 * on the activity. Construction must follow layout inflation, and unbind works once.
 */
package unnamed;

import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;

/**
 * View binding for SetUserInfoActivity: the views it names and their click handlers.
 */
public class SetUserInfoActivityViewBinding<T extends SetUserInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as finished.
   */
  protected T target;

  public SetUserInfoActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The ids selectlabel and selectlikelabel are all lower case while the fields are camel case.
    // Both FlowLayouts must be present in the layout, because every lookup here is required.
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    // stvWc is typed TextView here, while SetUserInfoActivity2's binding types the same id as
    // SuperTextView, so each layout must match its own binding.
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", TextView.class);
    target.tvReference = finder.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    // Each detail row has a layout_ container and a value TextView bound separately, such as
    // layout_wc with stv_wc and layout_nickname with stv_nickname.
    target.layoutWc = finder.findRequiredViewAsType(source, R.id.layout_wc, "field 'layoutWc'", RelativeLayout.class);
    // ivHeadpho is a CircleImageView in this binding, unlike the RoundImageView in
    // SetUserInfoActivity2's binding.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    // addheadpho is a RelativeLayout here rather than an ImageButton, and the cast fails if the
    // layout uses a different class.
    target.addheadpho = finder.findRequiredViewAsType(source, R.id.addheadpho, "field 'addheadpho'", RelativeLayout.class);
    target.divider03 = finder.findRequiredViewAsType(source, R.id.divider03, "field 'divider03'", ImageView.class);
    target.layoutInterest = finder.findRequiredViewAsType(source, R.id.layout_interest, "field 'layoutInterest'", RelativeLayout.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest'", TextView.class);
    // Both memo-voice containers, has and no, are bound together, and this binding does not switch
    // their visibility.
    target.layoutHasmemovoice = finder.findRequiredViewAsType(source, R.id.layout_hasmemovoice, "field 'layoutHasmemovoice'", RelativeLayout.class);
    target.layoutNomemovoice = finder.findRequiredViewAsType(source, R.id.layout_nomemovoice, "field 'layoutNomemovoice'", RelativeLayout.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    // Only the two bind rows use SuperTextView in this binding.
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    target.ibTranscribe = finder.findRequiredViewAsType(source, R.id.ib_transcribe, "field 'ibTranscribe'", ImageButton.class);
    target.ibPlay = finder.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.ibReplace = finder.findRequiredViewAsType(source, R.id.ib_replace, "field 'ibReplace'", ImageButton.class);
    // tvMemotime and seekbarTime sit alongside the play and replace buttons, and none of them gets
    // a listener here.
    target.tvMemotime = finder.findRequiredViewAsType(source, R.id.tv_memotime, "field 'tvMemotime'", TextView.class);
    // tvMemomemotime is a second TextView next to tvMemotime, under its own id tv_memomemotime.
    target.tvMemomemotime = finder.findRequiredViewAsType(source, R.id.tv_memomemotime, "field 'tvMemomemotime'", TextView.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.divider01 = finder.findRequiredViewAsType(source, R.id.divider01, "field 'divider01'", ImageView.class);
    target.seekbarTime = finder.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", AppCompatSeekBar.class);
    // rlCanxxoo is the row container for the tvCanxxoo bound above.
    target.rlCanxxoo = finder.findRequiredViewAsType(source, R.id.rl_canxxoo, "field 'rlCanxxoo'", RelativeLayout.class);
    // Field labelHint comes from id labelhint, and tvLikelabelhint from tv_likelabelhint, so the
    // casing differs between ids and fields.
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    // layoutLabel and layoutLikelabel are RelativeLayouts, separate from the LinearLayouts
    // layoutSelflabel and layoutSelflikeable bound earlier.
    target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    // This is the last lookup, so if any earlier id is missing the constructor throws before this
    // field is set, leaving the activity partly bound.
    target.faceAuthLayout = finder.findRequiredViewAsType(source, R.id.face_auth_layout, "field 'faceAuthLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound, so the activity no longer references views
    // it has discarded.
    target.selectLabel = null;
    target.selectLikelabel = null;
    target.stvWc = null;
    target.tvReference = null;
    target.layoutSelflabel = null;
    target.layoutSelflikeable = null;
    target.layoutWc = null;
    target.ivHeadpho = null;
    target.layoutNickname = null;
    target.stvNickname = null;
    target.layoutBirthday = null;
    target.stvBirthday = null;
    target.layoutArea = null;
    target.stvArea = null;
    target.layoutHeight = null;
    target.stvHeight = null;
    target.layoutWork = null;
    target.stvWork = null;
    target.addheadpho = null;
    target.divider03 = null;
    target.layoutInterest = null;
    target.stvInterest = null;
    target.layoutHasmemovoice = null;
    target.layoutNomemovoice = null;
    target.layoutMemotext = null;
    target.stvMemotext = null;
    target.stvbindweixin = null;
    target.stvbindqq = null;
    target.ibTranscribe = null;
    target.ibPlay = null;
    target.ibReplace = null;
    target.tvMemotime = null;
    target.tvMemomemotime = null;
    target.tvCanxxoo = null;
    target.tvEmotion = null;
    target.divider01 = null;
    target.seekbarTime = null;
    target.rlCanxxoo = null;
    target.labelHint = null;
    target.layoutLabel = null;
    target.layoutLikelabel = null;
    target.tvLikelabelhint = null;
    target.layoutEmotion = null;
    target.faceAuthLayout = null;

    // After this, the activity's view fields stay null until a new binding is created.
    this.target = null;
  }
}
