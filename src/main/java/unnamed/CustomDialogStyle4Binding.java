/*
 * Binds twelve views of a dialog layout into fields of a CustomDialogSytle4 target, then releases
 * them. The constructor looks up each view in source by resource id through the ButterKnife
 * Finder, casts it to the field's type, and stores it straight into the target's field. unbind
 * reverses this by nulling every one of those fields and dropping the target reference, so a
 * binder can be unbound only once. The binder holds the target between the two calls, and the
 * target's view fields are only valid during that span.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;

/**
 * <p>Provides direct field access for bound fields.</p>
 */
public class CustomDialogStyle4Binding<T extends CustomDialogSytle4> implements Unbinder {
  /**
   * Holds the bound target until unbind; null afterwards, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call fails with an exception naming the quoted field if the id is
   * missing from source or the view is of another type, so the layout must hold all twelve ids
   * with matching view classes.
   */
  public CustomDialogStyle4Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.layoutHead = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", FrameLayout.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.txtAge1 = finder.findRequiredViewAsType(source, R.id.txt_age1, "field 'txtAge1'", RoundButton.class);
    target.imgBluecarmen = finder.findRequiredViewAsType(source, R.id.img_bluecarmen, "field 'imgBluecarmen'", ImageView.class);
    target.imgGoldcarmen = finder.findRequiredViewAsType(source, R.id.img_goldcarmen, "field 'imgGoldcarmen'", ImageView.class);
    target.imgPurplecarmen = finder.findRequiredViewAsType(source, R.id.img_purplecarmen, "field 'imgPurplecarmen'", ImageView.class);
    target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call set target to null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.layoutHead = null;
    target.layoutTop = null;
    target.txtAge1 = null;
    target.imgBluecarmen = null;
    target.imgGoldcarmen = null;
    target.imgPurplecarmen = null;
    target.txtLiveId = null;
    target.layoutLocation = null;
    target.txtSignature = null;
    target.txtNickname = null;
    target.txtLocationCity = null;

    // Clearing the reference is what makes a repeated unbind fail fast instead of nulling fields
    // twice.
    this.target = null;
  }
}
