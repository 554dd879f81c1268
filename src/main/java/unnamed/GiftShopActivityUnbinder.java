/*
 * Wires GiftShopActivity to its layout: it stores each view in the activity's fields and sends
 * taps on the search icon and the pay button to the activity's onViewClicked. The two clickable
 * views are also kept here, so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;

/**
 * View binding for GiftShopActivity: the views it names and their click handlers.
 */
public class GiftShopActivityUnbinder<T extends GiftShopActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.rbPay because unbind nulls the activity field before it removes the
   * listener.
   */
  private View rbPayView;

  private View ivSearchView;

  public GiftShopActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names both the field and the handler in that error.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap gives
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons call the same onViewClicked, which must tell them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.rb_pay, "field 'rbPay' and method 'onViewClicked'");
    target.rbPay = finder.castView(view, R.id.rb_pay, "field 'rbPay'", RoundButton.class);
    rbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.vpGiftshop = finder.findRequiredViewAsType(source, R.id.vp_giftshop, "field 'vpGiftshop'", ViewPager.class);
    // The tab layout is looked up under commonTabLayout but stored in slidingTabLayout.
    target.slidingTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.searchRectcleview = finder.findRequiredViewAsType(source, R.id.search_rectcleview, "field 'searchRectcleview'", EasyRecyclerView.class);
    target.llError = finder.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.llMoneyinfo = finder.findRequiredViewAsType(source, R.id.ll_moneyinfo, "field 'llMoneyinfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; each instance binds once and unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.rbPay = null;
    target.tvMoney = null;
    target.llSearch = null;
    target.etSearch = null;
    target.vpGiftshop = null;
    target.slidingTabLayout = null;
    target.searchRectcleview = null;
    target.llError = null;
    target.llMoneyinfo = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    rbPayView.setOnClickListener(null);
    rbPayView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
