/*
 * Connects AnchorSettingActivity's view fields to the views of its layout and wires four of those
 * views to its onViewClicked. unbind undoes all of it. The constructor does every lookup at once
 * through the Finder, so the layout must contain each id. unbind clears the activity's fields,
 * removes the four click listeners and marks the binding spent, so it can run only once.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;

/**
 * View binding for AnchorSettingActivity: the views it names and their click handlers.
 */
public class AnchorSettingActivityUnbinder<T extends AnchorSettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind knows the binding has
   * already been undone.
   */
  protected T target;

  /**
   * This field and the three below hold the four views that got click listeners, so that unbind
   * can remove those listeners.
   */
  private View btnVerifyView;

  private View llAudiopricesettingView;

  private View llVideopricesettingView;

  private View rbReloadingView;

  /**
   * Binds in a single pass over the layout ids. The description strings only feed the error Finder
   * raises when an id is missing or its view has another type, so they name the field and, for
   * clickable views, the handler.
   */
  public AnchorSettingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the view is absent. A layout without iv_certified
    // therefore stops the binding instead of leaving a null field.
    target.ivCertified = finder.findRequiredViewAsType(source, R.id.iv_certified, "field 'ivCertified'", ImageView.class);
    target.tvCertified = finder.findRequiredViewAsType(source, R.id.tv_certified, "field 'tvCertified'", TextView.class);
    target.llCertified = finder.findRequiredViewAsType(source, R.id.ll_certified, "field 'llCertified'", LinearLayout.class);
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Clickable views are found untyped first and then cast for the field, so the same View object
    // can also be kept for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'", RoundButton.class);
    btnVerifyView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread runs the reset it posts, so a double tap calls onViewClicked once. All four listeners
    // call the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVerify = finder.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.sbCharswitch = finder.findRequiredViewAsType(source, R.id.sb_charswitch, "field 'sbCharswitch'", SwitchButton.class);
    target.llCharswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_charswitchsetting, "field 'llCharswitchsetting'", RelativeLayout.class);
    target.sbAudioswitch = finder.findRequiredViewAsType(source, R.id.sb_audioswitch, "field 'sbAudioswitch'", SwitchButton.class);
    target.llAudioswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_audioswitchsetting, "field 'llAudioswitchsetting'", RelativeLayout.class);
    target.btnAudioprice = finder.findRequiredViewAsType(source, R.id.btn_audioprice, "field 'btnAudioprice'", RoundButton.class);
    // The audio price row takes the clicks, not the btn_audioprice button bound above it.
    view = finder.findRequiredView(source, R.id.ll_audiopricesetting, "field 'llAudiopricesetting' and method 'onViewClicked'");
    target.llAudiopricesetting = finder.castView(view, R.id.ll_audiopricesetting, "field 'llAudiopricesetting'", LinearLayout.class);
    llAudiopricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAnchorsetting = finder.findRequiredViewAsType(source, R.id.ll_anchorsetting, "field 'llAnchorsetting'", LinearLayout.class);
    target.sbVideoswitch = finder.findRequiredViewAsType(source, R.id.sb_videoswitch, "field 'sbVideoswitch'", SwitchButton.class);
    target.llVideoswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_videoswitchsetting, "field 'llVideoswitchsetting'", RelativeLayout.class);
    target.btnVideoprice = finder.findRequiredViewAsType(source, R.id.btn_videoprice, "field 'btnVideoprice'", RoundButton.class);
    // As with audio, the video price row takes the clicks, not btn_videoprice.
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", LinearLayout.class);
    llVideopricesettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivdividerVoice = finder.findRequiredViewAsType(source, R.id.ivdivider_voice, "field 'ivdividerVoice'", ImageView.class);
    target.ivdividerVideo = finder.findRequiredViewAsType(source, R.id.ivdivider_video, "field 'ivdividerVideo'", ImageView.class);
    target.rlvMenulist = finder.findRequiredViewAsType(source, R.id.rlv_menulist, "field 'rlvMenulist'", RecyclerView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivVerify = finder.findRequiredViewAsType(source, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
    target.tvVerify = finder.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    // rb_reloading is the fourth and last clickable view.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    rbReloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    target.tvChartitle = finder.findRequiredViewAsType(source, R.id.tv_chartitle, "field 'tvChartitle'", TextView.class);
    target.tvAudiotitle = finder.findRequiredViewAsType(source, R.id.tv_audiotitle, "field 'tvAudiotitle'", TextView.class);
    target.tvVideotitle = finder.findRequiredViewAsType(source, R.id.tv_videotitle, "field 'tvVideotitle'", TextView.class);
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.audiohinttext = finder.findRequiredViewAsType(source, R.id.audiohinttext, "field 'audiohinttext'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    // These two dividers are bound as plain View with no cast. They are separate from the
    // ivdivider_ image views above.
    target.dividerChar = finder.findRequiredView(source, R.id.divider_char, "field 'dividerChar'");
    target.dividerVoice = finder.findRequiredView(source, R.id.divider_voice, "field 'dividerVoice'");
  }

  /**
   * Must be called once, when the activity no longer needs its views. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared only at the end, so this check makes a repeated unbind throw
    // IllegalStateException. Without it, the call would fail on the saved views, which the first
    // unbind has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the activity drop its views. Activity code that runs after unbind
    // finds these fields null.
    target.ivCertified = null;
    target.tvCertified = null;
    target.llCertified = null;
    target.civUserhead = null;
    target.tvNickname = null;
    target.btnVerify = null;
    target.llVerify = null;
    target.sbCharswitch = null;
    target.llCharswitchsetting = null;
    target.sbAudioswitch = null;
    target.llAudioswitchsetting = null;
    target.btnAudioprice = null;
    target.llAudiopricesetting = null;
    target.llAnchorsetting = null;
    target.sbVideoswitch = null;
    target.llVideoswitchsetting = null;
    target.btnVideoprice = null;
    target.llVideopricesetting = null;
    target.ivdividerVoice = null;
    target.ivdividerVideo = null;
    target.rlvMenulist = null;
    target.tvTitle = null;
    target.ivVerify = null;
    target.tvVerify = null;
    target.osvContent = null;
    target.rbReloading = null;
    target.rlErrorcontent = null;
    target.tvChartitle = null;
    target.tvAudiotitle = null;
    target.tvVideotitle = null;
    target.cvAdbanner = null;
    target.charhinttext = null;
    target.audiohinttext = null;
    target.videohinttext = null;
    target.adbanner = null;
    target.dividerChar = null;
    target.dividerVoice = null;

    // The anonymous listeners hold the activity, so each one is taken off its view before the view
    // reference itself is dropped.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    llAudiopricesettingView.setOnClickListener(null);
    llAudiopricesettingView = null;
    llVideopricesettingView.setOnClickListener(null);
    llVideopricesettingView = null;
    rbReloadingView.setOnClickListener(null);
    rbReloadingView = null;

    // Cleared last, after all fields and listeners, so the binding counts as spent only once
    // everything has been released.
    this.target = null;
  }
}
