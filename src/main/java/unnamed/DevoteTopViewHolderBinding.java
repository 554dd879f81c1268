/*
 * Binds the eight views of one contribution-ranking row holder into that holder's fields, and
 * later clears them. The constructor fills every field from the given source. unbind must then run
 * exactly once, because a second call throws.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;

public class DevoteTopViewHolderBinding<T extends DevoteTopDialog.LiveDevpteInfoViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through finder with a resource id. The quoted field text names the field in
   * the error Butter Knife raises when a required view is missing or has the wrong type.
   */
  public DevoteTopViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.layoutTopIcon = finder.findRequiredViewAsType(source, R.id.layout_top_icon, "field 'layoutTopIcon'", FrameLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtDevoteValue = finder.findRequiredViewAsType(source, R.id.txt_devote_value, "field 'txtDevoteValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target last makes the null check the
    // already-unbound marker, so every call after the first fails here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTopIcon = null;
    target.txtTopNumber = null;
    target.layoutTopIcon = null;
    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.txtDevoteValue = null;

    this.target = null;
  }
}
