/*
 * Binds the price screen's title bar, tab strip and view pager into the target, and sends taps on
 * the back icon to target.onViewClicked() with no view argument. The constructor does every lookup
 * and throws if any required id is missing or has the wrong widget type. unbind() clears the six
 * target fields, removes the back icon's listener and then nulls target, so calling it twice
 * throws IllegalStateException.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;

/**
 * View binding for SetUserPriceActivity: the views it names and their click handlers.
 */
public class SetUserPriceActivityUnbinder<T extends SetUserPriceActivity> implements Unbinder {
  protected T target;

  private View ivTopbackView;

  public SetUserPriceActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    // tvRight is bound as a field only and gets no click listener here.
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so the handler cannot tell which view fired; the back icon is the
        // only view wired to it.
        target.onViewClicked();
      }
    });
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCentertitle = null;
    target.tvRight = null;
    target.rlTitlebar = null;
    target.vpPricecontent = null;
    target.ivTopback = null;
    target.commonTabLayout = null;

    // Uses the saved view because target.ivTopback was already nulled above.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;

    this.target = null;
  }
}
