/*
 * Looks up twenty-one views by id and stores them into PersonalFragment's fields. No listeners are
 * attached, so this binding routes no clicks. unbind nulls the same fields and then clears the
 * target, and may be called only once.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalFragment;

/**
 * View binding for PersonalFragment: the views it names.
 */
public class PersonalFragmentBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The bound fragment, set in the constructor and nulled as the last step of unbind.
   */
  protected T target;

  /**
   * target need not be final here because no anonymous listener captures it. Any missing id or
   * wrong view class makes the Finder throw, leaving the fields assigned so far in place.
   */
  public PersonalFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnEditdata = finder.findRequiredViewAsType(source, R.id.btn_editdata, "field 'btnEditdata'", RoundButton.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    // dividerMoney is bound as plain View, so any view type in the layout is accepted for this id.
    target.dividerMoney = finder.findRequiredViewAsType(source, R.id.divider_money, "field 'dividerMoney'", View.class);
    // In this binding the earnings layout and the rows below are LinearLayout, whereas the other
    // personal fragment bindings cast the same ids to RelativeLayout. Each fragment's layout and
    // field types must match its own binding.
    target.layoutEarnedmoney = finder.findRequiredViewAsType(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", LinearLayout.class);
    target.layoutHint = finder.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    target.llYuebiyue = finder.findRequiredViewAsType(source, R.id.ll_yuebiyue, "field 'llYuebiyue'", LinearLayout.class);
    target.lUserinfo = finder.findRequiredViewAsType(source, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEditdata = null;
    target.tvUsernum = null;
    target.rlvLinemenu = null;
    target.rlvBoxmenu = null;
    target.llCarmen = null;
    target.tvNickname = null;
    target.ivRedCarmen = null;
    target.ivGoldcarmen = null;
    target.ivBluecarmen = null;
    target.ivPurplecarmen = null;
    target.civUserhead = null;
    target.rbLadyverify = null;
    target.tvRechargemoney = null;
    target.tvRechargemoneydesc = null;
    target.tvEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.dividerMoney = null;
    target.layoutEarnedmoney = null;
    target.layoutHint = null;
    target.llYuebiyue = null;
    target.lUserinfo = null;

    this.target = null;
  }
}
