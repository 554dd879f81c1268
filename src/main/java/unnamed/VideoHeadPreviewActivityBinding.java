/*
 * Binds a VideoHeadPreviewActivity's playback screen: a TCVideoView, a SeekBar, a progress-time
 * text, a cover image, top and bottom bars, a video container and four clickable ImageViews for
 * close, play, delete and commit. All four clicks go through debounced listeners to the same
 * target.onViewClicked along with the clicked view, which is how the activity can tell them apart.
 * unbind nulls the eleven fields, detaches the four listeners through private copies of the views,
 * then drops the target; a second call throws.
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

import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VideoHeadPreviewActivity;

public class VideoHeadPreviewActivityBinding<T extends VideoHeadPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * closeView, playView, deleteView and commitView each alias one clickable field so their
   * listeners can be cleared after the fields are nulled.
   */
  private View closeView;

  private View playView;

  private View deleteView;

  private View commitView;

  public VideoHeadPreviewActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This is a required lookup: if iv_close is absent, construction throws with a message naming
    // ivClose and onViewClicked, and no later view is bound.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopController = finder.findRequiredViewAsType(source, R.id.rl_top_controller, "field 'rlTopController'", RelativeLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TCVideoView.class);
    target.seekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is cover but the field is ivCover; the description names the field, so a missing view
    // is reported as ivCover.
    target.ivCover = finder.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    target.rlVideview = finder.findRequiredViewAsType(source, R.id.rl_videview, "field 'rlVideview'", RelativeLayout.class);
    target.progressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", ImageView.class);
    commitView = view;
    // Debouncing filters out a rapid second tap on commit before it reaches onViewClicked.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rlTopController = null;
    target.videoView = null;
    target.seekbar = null;
    target.ivPlay = null;
    target.ivCover = null;
    target.rlVideview = null;
    target.progressTime = null;
    target.btnDelete = null;
    target.btnCommit = null;
    target.rlBottomController = null;

    // Each setOnClickListener(null) releases the anonymous listener and, with it, the listener's
    // captured reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    playView.setOnClickListener(null);
    playView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
