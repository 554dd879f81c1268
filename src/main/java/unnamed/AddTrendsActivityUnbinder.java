/*
 * Assigns AddTrendsActivity's title bar views, grid, title field and option texts from a source
 * through the Finder. Five of them, ivTopback, tvRight, tvPrice, tvVideomode and tvTrendsample,
 * get a debounced listener that calls onViewClicked. The grid view and the title field get no
 * listener here, so item clicks and text input are handled by the activity itself. unbind()
 * reverses all of it once; calling it again throws.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;

/**
 * View binding for AddTrendsActivity: the views it names and their click handlers.
 */
public class AddTrendsActivityUnbinder<T extends AddTrendsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); null means the binding is already released.
   */
  protected T target;

  /**
   * These five fields exist only to detach listeners in unbind().
   */
  private View ivTopbackView;

  private View tvRightView;

  private View tvPriceView;

  private View tvVideomodeView;

  private View tvTrendsampleView;

  public AddTrendsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // Every listener passes the view along, so onViewClicked must branch on its id to know which
    // of the five was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    // tvPrice and tvVideomode are cast to SuperTextView; a layout using another class for these
    // ids fails at bind time with the field's name.
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_videomode, "field 'tvVideomode' and method 'onViewClicked'");
    target.tvVideomode = finder.castView(view, R.id.tv_videomode, "field 'tvVideomode'", SuperTextView.class);
    tvVideomodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trendsample, "field 'tvTrendsample' and method 'onViewClicked'");
    target.tvTrendsample = finder.castView(view, R.id.tv_trendsample, "field 'tvTrendsample'", TextView.class);
    tvTrendsampleView = view;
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
    // The guard makes unbind() single-use, and target is read into a local so this.target can be
    // nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvRight = null;
    target.tvCentertitle = null;
    target.gridview = null;
    target.etTitle = null;
    target.tvPrice = null;
    target.tvVideomode = null;
    target.tvTrendsample = null;

    // Each listener holds target, so detaching them keeps the views from keeping the activity
    // alive.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvVideomodeView.setOnClickListener(null);
    tvVideomodeView = null;
    tvTrendsampleView.setOnClickListener(null);
    tvTrendsampleView = null;

    this.target = null;
  }
}
