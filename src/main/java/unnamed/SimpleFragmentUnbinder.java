package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;

/**
 * Binds the compact live page's live id text and exit button (a click calls onViewClicked).
 */
public class SimpleFragmentUnbinder<T extends LiveSimpleFragment> implements Unbinder {
  protected T target;

  private View onViewClickedView;

  public SimpleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
    target.imgLiveExit = finder.findRequiredViewAsType(source, R.id.img_live_exit, "field 'imgLiveExit'", ImageView.class);
    View onViewClickedSource = finder.findRequiredView(source, R.id.img_live_exit, "method 'onViewClicked'");
    onViewClickedView = onViewClickedSource;
    onViewClickedSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLiveId = null;
    target.imgLiveExit = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;

    this.target = null;
  }
}
