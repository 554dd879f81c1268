/*
 * Butter Knife view binding for LiveEndActivity. The constructor looks up each required view in
 * source by id, casts it, stores it in the activity's fields, and wires three of them to the
 * activity's onViewClicked through debouncing listeners. It keeps its own handles to those
 * clickable views so unbind can detach their listeners. unbind nulls everything it set and clears
 * target, so it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.ui.LiveEndActivity;

public class LiveEndBinding<T extends LiveEndActivity> implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * Handles to clickable views are kept apart from the activity's fields because unbind nulls
   * those fields before removing the listeners.
   */
  private View viewTxtFollow;

  private View viewTxtMainPage;

  private View viewTxtLiveList;

  public LiveEndBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type fails the lookup with an error that names the field
    // from this description string.
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    View view;
    // Fetched as a plain View first so the same object can be cast into the field and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow' and method 'onViewClicked'");
    target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    viewTxtFollow = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked with the clicked view, so the activity
        // must tell the sources apart from that argument.
        target.onViewClicked(p0);
      }
    });
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.txt_main_page, "field 'txtMainPage' and method 'onViewClicked'");
    target.txtMainPage = finder.castView(view, R.id.txt_main_page, "field 'txtMainPage'", TextView.class);
    viewTxtMainPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_live_list, "field 'txtLiveList' and method 'onViewClicked'");
    target.txtLiveList = finder.castView(view, R.id.txt_live_list, "field 'txtLiveList'", TextView.class);
    viewTxtLiveList = view;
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
    // Guards against a second unbind, since target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.txtWatchNum = null;
    target.txtMainPage = null;
    target.txtLiveList = null;

    // Removing the listeners drops the views' references to the activity captured inside them.
    viewTxtFollow.setOnClickListener(null);
    viewTxtFollow = null;
    viewTxtMainPage.setOnClickListener(null);
    viewTxtMainPage = null;
    viewTxtLiveList.setOnClickListener(null);
    viewTxtLiveList = null;

    this.target = null;
  }
}
