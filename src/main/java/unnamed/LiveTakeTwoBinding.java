/*
 * Butter Knife view binding for LiveTakeTwoActivity. The two clickable images are bound first and
 * both routed to the activity's onViewClicked(View) through debouncing listeners; then the tab
 * layout, two seek bars, settings layout and tips text are bound by id and type. The binding keeps
 * its own handles to the clickable views so unbind can detach their listeners after nulling the
 * seven activity fields. target is cleared last, so a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.liveroom.ui.LiveTakeTwoActivity;

public class LiveTakeTwoBinding<T extends LiveTakeTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Separate handles to the clickable views, needed because unbind nulls the activity's fields
   * before it clears the listeners.
   */
  private View viewImgBeatiful;

  private View viewImgSwitchCamera;

  public LiveTakeTwoBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails the whole binding with an error that names the field
    // from this description string.
    view = finder.findRequiredView(source, R.id.img_beatiful, "field 'imgBeatiful' and method 'onViewClicked'");
    target.imgBeatiful = finder.castView(view, R.id.img_beatiful, "field 'imgBeatiful'", ImageView.class);
    viewImgBeatiful = view;
    // Both listeners forward the clicked view to the same method, which must distinguish the two
    // sources by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = finder.castView(view, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    viewImgSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling get a single typed lookup, since no separate View handle has to
    // be kept for them.
    target.bottomCommonTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomCommonTabsIndicator, "field 'bottomCommonTabsIndicator'", CommonTabLayout.class);
    target.qavBeautyProgress = finder.findRequiredViewAsType(source, R.id.qav_beauty_progress, "field 'qavBeautyProgress'", SeekBar.class);
    target.qavWhiteProgress = finder.findRequiredViewAsType(source, R.id.qav_white_progress, "field 'qavWhiteProgress'", SeekBar.class);
    target.layoutBeautySetting = finder.findRequiredViewAsType(source, R.id.layout_beauty_setting, "field 'layoutBeautySetting'", RelativeLayout.class);
    target.txtStartTips = finder.findRequiredViewAsType(source, R.id.txt_start_tips, "field 'txtStartTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has run, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBeatiful = null;
    target.imgSwitchCamera = null;
    target.bottomCommonTabsIndicator = null;
    target.qavBeautyProgress = null;
    target.qavWhiteProgress = null;
    target.layoutBeautySetting = null;
    target.txtStartTips = null;

    viewImgBeatiful.setOnClickListener(null);
    viewImgBeatiful = null;
    viewImgSwitchCamera.setOnClickListener(null);
    viewImgSwitchCamera = null;

    // Cleared last so the check above rejects any later unbind.
    this.target = null;
  }
}
