/*
 * Binds the views of a VideoHeadRecordActivity into its fields and sends clicks on seven of them
 * (ivClose, ivTorch, ivSwitchCamera, btnDelete, ivStartRecord, btnCommit, ivBeautiful) to the
 * single target.onViewClicked. Each clickable view is fetched as a plain View, cast into its
 * field, kept in a private field and given a debouncing listener; the other views are fetched
 * already typed. unbind nulls all thirteen target fields, removes the seven listeners, drops the
 * kept views and finally the target, so a second call fails with IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VideoHeadRecordActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoHeadRecordBinding<T extends VideoHeadRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; each is null again once unbind has run.
   */
  private View ivCloseView;
  private View ivTorchView;
  private View ivSwitchCameraView;
  private View btnDeleteView;
  private View ivStartRecordView;
  private View btnCommitView;
  private View ivBeautifulView;

  public VideoHeadRecordBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing id is
    // reported against both.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // All seven listeners call the same onViewClicked with the clicked view, and each captures
    // target, so they stay tied to this activity until unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_torch, "field 'ivTorch' and method 'onViewClicked'");
    target.ivTorch = finder.castView(view, R.id.iv_torch, "field 'ivTorch'", ImageView.class);
    ivTorchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call and need no kept copy.
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    // The layout view with id video_view must be a TXCloudVideoView, and record_progress_view a
    // RecordProgressView, or the typed lookup fails during construction.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.recordProgressView = finder.findRequiredViewAsType(source, R.id.record_progress_view, "field 'recordProgressView'", RecordProgressView.class);
    target.progressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onViewClicked'");
    target.ivStartRecord = finder.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    ivStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_beautiful, "field 'ivBeautiful' and method 'onViewClicked'");
    target.ivBeautiful = finder.castView(view, R.id.iv_beautiful, "field 'ivBeautiful'", ImageView.class);
    ivBeautifulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomController = finder.findRequiredViewAsType(source, R.id.rl_bottom_controller, "field 'rlBottomController'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes unbind single-use: the target reference is the only state that tells a live
    // binding from a cleared one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity with no references to these views, so they can be
    // collected even if the activity object lives on.
    target.ivClose = null;
    target.ivTorch = null;
    target.rlTopController = null;
    target.videoView = null;
    target.recordProgressView = null;
    target.progressTime = null;
    target.tvHint = null;
    target.ivSwitchCamera = null;
    target.btnDelete = null;
    target.ivStartRecord = null;
    target.btnCommit = null;
    target.ivBeautiful = null;
    target.rlBottomController = null;

    // Listeners are detached before the kept views are dropped, since afterwards there would be no
    // reference left to detach them through.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivTorchView.setOnClickListener(null);
    ivTorchView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivStartRecordView.setOnClickListener(null);
    ivStartRecordView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivBeautifulView.setOnClickListener(null);
    ivBeautifulView = null;

    // Cleared last so a second unbind hits the guard above.
    this.target = null;
  }
}
