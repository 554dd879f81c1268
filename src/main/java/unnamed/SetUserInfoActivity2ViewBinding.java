/*
 * Binds thirty-seven views of SetUserInfoActivity2 into activity fields and clears all of them on
 * unbind in the same order. No listeners are attached, so buttons such as ib_play, ib_replace and
 * ib_transcribe depend on handlers the activity sets itself. The generic bound lets a subclass of
 * SetUserInfoActivity2 reuse the binding. The lookups must run after the layout is set, and unbind
 * may run only once.
 */
package unnamed;

import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity2;

/**
 * View binding for SetUserInfoActivity2: the views it names and their click handlers.
 */
public class SetUserInfoActivity2ViewBinding<T extends SetUserInfoActivity2> implements Unbinder {
  /**
   * Non-null between construction and unbind, and unbind reads it to detect a repeat call.
   */
  protected T target;

  public SetUserInfoActivity2ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Typed as RoundImageView here, so the layout's iv_headpho must be that class, or the cast
    // inside the lookup fails with an exception naming ivHeadpho.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", RoundImageView.class);
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", SuperTextView.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", SuperTextView.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", SuperTextView.class);
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", SuperTextView.class);
    // addcheckheadpho and addheadpho are both bound as ImageButton, so a layout that uses another
    // view class for either of them fails here.
    target.addcheckheadpho = finder.findRequiredViewAsType(source, R.id.addcheckheadpho, "field 'addcheckheadpho'", ImageButton.class);
    target.addheadpho = finder.findRequiredViewAsType(source, R.id.addheadpho, "field 'addheadpho'", ImageButton.class);
    target.divider01 = finder.findRequiredViewAsType(source, R.id.divider01, "field 'divider01'", ImageView.class);
    target.ivCheckheadpho = finder.findRequiredViewAsType(source, R.id.iv_checkheadpho, "field 'ivCheckheadpho'", RoundImageView.class);
    // The ids stv_bindweixin and stv_bindqq feed fields spelled stvbindweixin and stvbindqq,
    // without the underscore, and both are SuperTextView.
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    target.layoutCheck = finder.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", SuperTextView.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", SuperTextView.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", SuperTextView.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest'", SuperTextView.class);
    // Three SwitchButtons under sb_ ids are bound here, but their checked state is neither read
    // nor set.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.sbCanxxoo = finder.findRequiredViewAsType(source, R.id.sb_canxxoo, "field 'sbCanxxoo'", SwitchButton.class);
    // Fields stv_videopricecid and stv_soundpricecid come from ids without the stv_ prefix, the
    // reverse of the switches above. Keep both spellings in step with the layout.
    target.stv_videopricecid = finder.findRequiredViewAsType(source, R.id.videopricecid, "field 'stv_videopricecid'", SuperTextView.class);
    target.stv_soundpricecid = finder.findRequiredViewAsType(source, R.id.soundpricecid, "field 'stv_soundpricecid'", SuperTextView.class);
    target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutMakemoney = finder.findRequiredViewAsType(source, R.id.layout_makemoney, "field 'layoutMakemoney'", RelativeLayout.class);
    target.ibHowtomakemoney = finder.findRequiredViewAsType(source, R.id.ib_howtomakemoney, "field 'ibHowtomakemoney'", ImageButton.class);
    target.tvReference = finder.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    // The three RadioButtons and their RadioGroup are bound separately, and nothing here links a
    // checked change to the activity.
    target.rbMarried = finder.findRequiredViewAsType(source, R.id.rb_married, "field 'rbMarried'", RadioButton.class);
    target.rbSpinsterhood = finder.findRequiredViewAsType(source, R.id.rb_spinsterhood, "field 'rbSpinsterhood'", RadioButton.class);
    target.rbDivorced = finder.findRequiredViewAsType(source, R.id.rb_divorced, "field 'rbDivorced'", RadioButton.class);
    target.rgMarried = finder.findRequiredViewAsType(source, R.id.rg_married, "field 'rgMarried'", RadioGroup.class);
    // The field and the id are both the generic linearLayout, so renaming the id in the layout
    // breaks this lookup.
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // layout_nomemovoice and layout_hasmemovoice are both required and bound regardless of their
    // visibility.
    target.layoutNomemovoice = finder.findRequiredViewAsType(source, R.id.layout_nomemovoice, "field 'layoutNomemovoice'", RelativeLayout.class);
    target.ibTranscribe = finder.findRequiredViewAsType(source, R.id.ib_transcribe, "field 'ibTranscribe'", ImageButton.class);
    target.layoutHasmemovoice = finder.findRequiredViewAsType(source, R.id.layout_hasmemovoice, "field 'layoutHasmemovoice'", RelativeLayout.class);
    target.ibPlay = finder.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.ibReplace = finder.findRequiredViewAsType(source, R.id.ib_replace, "field 'ibReplace'", ImageButton.class);
    target.tvMemotime = finder.findRequiredViewAsType(source, R.id.tv_memotime, "field 'tvMemotime'", TextView.class);
    // seekbarTime uses the support library AppCompatSeekBar, so the layout's seekbar_time must be
    // of that class.
    target.seekbarTime = finder.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in binding order, and only the activity's references are dropped while
    // the views themselves stay unchanged.
    target.ivHeadpho = null;
    target.stvNickname = null;
    target.stvArea = null;
    target.stvHeight = null;
    target.stvWc = null;
    target.addcheckheadpho = null;
    target.addheadpho = null;
    target.divider01 = null;
    target.ivCheckheadpho = null;
    target.stvbindweixin = null;
    target.stvbindqq = null;
    target.layoutCheck = null;
    target.stvMemotext = null;
    target.stvBirthday = null;
    target.stvWork = null;
    target.stvInterest = null;
    target.sbVideopricecid = null;
    target.sbSoundpricecid = null;
    target.sbCanxxoo = null;
    target.stv_videopricecid = null;
    target.stv_soundpricecid = null;
    target.layoutPrice = null;
    target.layoutMakemoney = null;
    target.ibHowtomakemoney = null;
    target.tvReference = null;
    target.rbMarried = null;
    target.rbSpinsterhood = null;
    target.rbDivorced = null;
    target.rgMarried = null;
    target.linearLayout = null;
    target.layoutNomemovoice = null;
    target.ibTranscribe = null;
    target.layoutHasmemovoice = null;
    target.ibPlay = null;
    target.ibReplace = null;
    target.tvMemotime = null;
    target.seekbarTime = null;

    // From here on the activity's view fields are all null, so code running after unbind must not
    // touch them.
    this.target = null;
  }
}
