/*
 * Binds eight view fields of a VideoFragment, including a TXCloudVideoView and a SeekBar. It
 * attaches debounced click listeners to record_preview, ib_topback and ib_topmore, which all
 * forward to the fragment's onViewClicked. Those three views are also kept in private fields so
 * unbind can remove their listeners after nulling the fragment fields.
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

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.VideoFragment;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoFragmentBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from the fragment field so the listener can be detached after target.recordPreview
   * is nulled. The two fields below serve the same purpose for their views.
   */
  private View recordPreviewView;

  private View ibTopbackView;

  private View ibTopmoreView;

  public VideoFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.record_preview, "field 'recordPreview' and method 'onViewClicked'");
    target.recordPreview = finder.castView(view, R.id.record_preview, "field 'recordPreview'", ImageView.class);
    recordPreviewView = view;
    // The listener forwards to the one handler shared by all three clickable views. The clicked
    // view is passed, so the handler can distinguish them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name mSeekBar differs from the id seekbar. Binding goes by the id, so only the id
    // has to match the layout.
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
    target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    ibTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
    target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    ibTopmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.cover = null;
    target.recordPreview = null;
    target.mSeekBar = null;
    target.mProgressTime = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.rlPlayRoot = null;

    // Listener removal needs these private references because the fragment fields were nulled just
    // above. The guard ensures they are still non-null on this first call.
    recordPreviewView.setOnClickListener(null);
    recordPreviewView = null;
    ibTopbackView.setOnClickListener(null);
    ibTopbackView = null;
    ibTopmoreView.setOnClickListener(null);
    ibTopmoreView = null;

    this.target = null;
  }
}
