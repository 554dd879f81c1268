/*
 * Binds a QuickReplyDialog's list, input field, add button and layout into target fields, and
 * routes debounced clicks on the add button to the target's onViewClicked. unbind undoes this
 * once. It nulls the four fields, removes the listener and drops the target, and it throws on a
 * repeat call.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorritor.R;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;

public class QuickReplyBinder<T extends QuickReplyDialog> implements Unbinder {
  protected T target;

  /**
   * The add button is kept apart from target.rbAddmessage so its listener can still be removed
   * after that field is nulled.
   */
  private View addMessageView;

  public QuickReplyBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; a missing or wrongly typed view makes the Finder throw and leaves
    // the later fields unbound.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", EasyRecyclerView.class);
    target.etQuickreply = finder.findRequiredViewAsType(source, com.mm.michat.R.id.et_quickreply, "field 'etQuickreply'", EditText.class);
    View view;
    view = finder.findRequiredView(source, com.mm.michat.R.id.rb_addmessage, "field 'rbAddmessage' and method 'onViewClicked'");
    target.rbAddmessage = finder.castView(view, com.mm.michat.R.id.rb_addmessage, "field 'rbAddmessage'", RoundButton.class);
    addMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, since only this one view forwards to it.
        target.onViewClicked();
      }
    });
    target.llQuickreply = finder.findRequiredViewAsType(source, com.mm.michat.R.id.ll_quickreply, "field 'llQuickreply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.etQuickreply = null;
    target.rbAddmessage = null;
    target.llQuickreply = null;

    addMessageView.setOnClickListener(null);
    addMessageView = null;

    this.target = null;
  }
}
