/*
 * Connects GuardDialog to its layout. It stores the avatar, four guard text views and the guard
 * row on the dialog, then binds five buttons and a close icon whose taps all go to the dialog's
 * onViewClicked. The six clickable views are also kept here, so unbind can remove their listeners
 * once the dialog's fields are nulled; otherwise each anonymous listener would still hold the
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.fragment.GuardDialog;

/**
 * View binding for GuardDialog: the views it names and their click handlers.
 */
public class GuardDialogBinder<T extends GuardDialog> implements Unbinder {
  protected T target;

  /**
   * There is one private copy per clickable view. The dialog's own fields cannot serve, because
   * unbind nulls them first.
   */
  private View rbGuardrelievefriendlyView;

  private View rbGuardsendgiftView;

  private View rbGuardinvitegiftView;

  private View rbGuardgiveupView;

  private View rbGuardhidefriendlyView;

  private View ivCloseView;

  public GuardDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain views come first. They are found with findRequiredViewAsType, which throws if the id
    // is missing or the type differs.
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.tvGuardnexttitle = finder.findRequiredViewAsType(source, R.id.tv_guardnexttitle, "field 'tvGuardnexttitle'", AlxUrlTextView.class);
    target.tvGuardrelation = finder.findRequiredViewAsType(source, R.id.tv_guardrelation, "field 'tvGuardrelation'", AlxUrlTextView.class);
    target.tvGuardfriendly = finder.findRequiredViewAsType(source, R.id.tv_guardfriendly, "field 'tvGuardfriendly'", AlxUrlTextView.class);
    target.tvGuardtitlename = finder.findRequiredViewAsType(source, R.id.tv_guardtitlename, "field 'tvGuardtitlename'", AlxUrlTextView.class);
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    // A clickable view takes two steps, findRequiredView and then castView to the field type, so
    // the same View can also get a listener.
    view = finder.findRequiredView(source, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly' and method 'onViewClicked'");
    target.rbGuardrelievefriendly = finder.castView(view, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly'", RoundButton.class);
    rbGuardrelievefriendlyView = view;
    // Debouncing drops a second tap that comes in quick succession, so one press gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every button shares onViewClicked, so the handler must branch on the clicked view's id.
    view = finder.findRequiredView(source, R.id.rb_guardsendgift, "field 'rbGuardsendgift' and method 'onViewClicked'");
    target.rbGuardsendgift = finder.castView(view, R.id.rb_guardsendgift, "field 'rbGuardsendgift'", RoundButton.class);
    rbGuardsendgiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite-gift and give-up buttons follow the same find, cast, save and listen steps as the
    // others.
    view = finder.findRequiredView(source, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift' and method 'onViewClicked'");
    target.rbGuardinvitegift = finder.castView(view, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift'", RoundButton.class);
    rbGuardinvitegiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardgiveup, "field 'rbGuardgiveup' and method 'onViewClicked'");
    target.rbGuardgiveup = finder.castView(view, R.id.rb_guardgiveup, "field 'rbGuardgiveup'", RoundButton.class);
    rbGuardgiveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly' and method 'onViewClicked'");
    target.rbGuardhidefriendly = finder.castView(view, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly'", RoundButton.class);
    rbGuardhidefriendlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon is an ImageView, but it uses the same handler and debouncing as the buttons.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only once unbind has run, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twelve dialog fields, the clickable ones included, so the dialog holds no view
    // references after unbind.
    target.civFriendhead = null;
    target.tvGuardnexttitle = null;
    target.tvGuardrelation = null;
    target.tvGuardfriendly = null;
    target.tvGuardtitlename = null;
    target.llGuard = null;
    target.rbGuardrelievefriendly = null;
    target.rbGuardsendgift = null;
    target.rbGuardinvitegift = null;
    target.rbGuardgiveup = null;
    target.rbGuardhidefriendly = null;
    target.ivClose = null;

    // Listeners are removed through the saved views, because the target fields were just nulled;
    // each listener captures target.
    rbGuardrelievefriendlyView.setOnClickListener(null);
    rbGuardrelievefriendlyView = null;
    rbGuardsendgiftView.setOnClickListener(null);
    rbGuardsendgiftView = null;
    rbGuardinvitegiftView.setOnClickListener(null);
    rbGuardinvitegiftView = null;
    rbGuardgiveupView.setOnClickListener(null);
    rbGuardgiveupView = null;
    rbGuardhidefriendlyView.setOnClickListener(null);
    rbGuardhidefriendlyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
