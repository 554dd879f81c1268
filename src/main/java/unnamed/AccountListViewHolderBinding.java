/*
 * Binds the four views of one row held by AccountListActivity.AccountListViewHolder: a
 * CircleImageView, an ImageView and two TextViews, each found by resource id and cast to its field
 * type. Each holder instance gets its own binding. unbind() nulls the four fields and the target,
 * and it throws if it is repeated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.personal.ui.activity.AccountListActivity;

public class AccountListViewHolderBinding<T extends AccountListActivity.AccountListViewHolder> implements Unbinder {
protected T target;

  public AccountListViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.imgHeadpho = finder.findRequiredViewAsType(source, R.id.img_headpho, "field 'imgHeadpho'", CircleImageView.class);
    target.imgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtUserId = finder.findRequiredViewAsType(source, R.id.txt_userId, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call sets target to null before returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadpho = null;
    target.imgSelect = null;
    target.txtNickname = null;
    target.txtUserId = null;

    this.target = null;
  }
}
