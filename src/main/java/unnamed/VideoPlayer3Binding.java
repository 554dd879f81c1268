/*
 * Butter Knife binding that sets VideoPlayer3.mVideoView to the required JCVideoPlayerStandard
 * with id video_view and fails at binding time if that view is missing. unbind clears the field
 * and the target, so a second call throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.activity.VideoPlayer3;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayer3Binding<T extends VideoPlayer3> implements Unbinder {
  protected T target;

  public VideoPlayer3Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", JCVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;

    this.target = null;
  }
}
