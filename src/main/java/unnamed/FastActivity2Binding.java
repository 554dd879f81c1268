/*
 * Wires FastActivity2's view fields from a Finder at construction and clears them in unbind. Every
 * view is required, so a layout missing any id fails in the constructor, and the description
 * string names the field in that error. The wxpay, alipay and close views all send taps to the
 * single target.onViewClicked, which tells them apart by the view it receives. The binding keeps
 * those three views so that unbind can detach their listeners.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity2;

/**
 * View binding for FastActivity2: the views it names and their click handlers.
 */
public class FastActivity2Binding<T extends FastActivity2> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the typed reference lives on target.close.
   */
  private View closeView;

  private View rlWxpayView;

  private View rlAlipayView;

  public FastActivity2Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    // findRequiredView and castView split the lookup from the type check, because this view is
    // stored both typed on the target and untyped here.
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    rlWxpayView = view;
    // The debouncing listener drops taps that arrive while an earlier tap's handling is still
    // pending, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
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
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdimg = null;
    target.ivTitleimg = null;
    target.rlTitleima = null;
    target.tvTitle = null;
    target.rvCommodity = null;
    target.rlWxpay = null;
    target.rlAlipay = null;
    target.cvBottomweb = null;
    target.close = null;

    // The listeners capture target, so removing them keeps the views from holding the activity
    // reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;

    this.target = null;
  }
}
