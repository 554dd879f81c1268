/*
 * Binds the message-settings screen of a SystemSettingMessageActivity by looking up eight
 * SwitchButtons, four LinearLayouts and one SuperTextView in source and storing them in the
 * activity's fields. Only the choose-time row is clickable, and its debounced listener hands the
 * clicked view to target.onViewClicked. unbind nulls all thirteen fields, detaches that one
 * listener and forgets the target, and it throws on a second call.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;

public class SystemSettingMessageActivityBinding<T extends SystemSettingMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Remembers the choose-time view so unbind can remove its listener after target.stvChoosetime
   * has been nulled.
   */
  private View chooseTimeView;

  public SystemSettingMessageActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
    target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
    target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
    // Found as a plain View first so the same instance can be cast into stvChoosetime and given
    // the listener. A missing id, or a view that is not a SuperTextView, makes binding fail with
    // the field named in the message.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "field 'stvChoosetime' and method 'onViewClicked'");
    target.stvChoosetime = finder.castView(view, R.id.stv_choosetime, "field 'stvChoosetime'", SuperTextView.class);
    chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup is required, so the layout must contain all thirteen ids; otherwise
    // construction throws part way through, and the fields assigned before the failure stay set.
    target.sbFllowerhint = finder.findRequiredViewAsType(source, R.id.sb_fllowerhint, "field 'sbFllowerhint'", SwitchButton.class);
    target.llfollowhint = finder.findRequiredViewAsType(source, R.id.llfollowhint, "field 'llfollowhint'", LinearLayout.class);
    target.llMiandarao = finder.findRequiredViewAsType(source, R.id.ll_miandarao, "field 'llMiandarao'", LinearLayout.class);
    target.sbSayhelloSet = finder.findRequiredViewAsType(source, R.id.sb_sayhello_set, "field 'sbSayhelloSet'", SwitchButton.class);
    target.layoutSetSayhelloPage = finder.findRequiredViewAsType(source, R.id.layout_set_sayhello_page, "field 'layoutSetSayhelloPage'", LinearLayout.class);
    target.sbShowMessageDetails = finder.findRequiredViewAsType(source, R.id.sb_show_message_details, "field 'sbShowMessageDetails'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.sbNewcallvoice = null;
    target.sbNewcallshake = null;
    target.disturbenable = null;
    target.llDisturbenable = null;
    target.stvChoosetime = null;
    target.sbFllowerhint = null;
    target.llfollowhint = null;
    target.llMiandarao = null;
    target.sbSayhelloSet = null;
    target.layoutSetSayhelloPage = null;
    target.sbShowMessageDetails = null;

    // Clearing the listener releases the anonymous class that holds target, so the row no longer
    // references the activity.
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;

    this.target = null;
  }
}
