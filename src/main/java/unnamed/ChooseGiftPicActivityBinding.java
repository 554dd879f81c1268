/*
 * Fills ChooseGiftPicActivity's view fields from its layout when constructed and routes clicks on
 * the search icon to the activity's onViewClicked. The constructor must run after the activity's
 * layout is in place, because every lookup is required and fails when an id is absent. unbind
 * reverses the work by clearing the fields and the listener, and it may run only once. The target
 * and the one clicked view are the only state kept between the two calls.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseGiftPicActivity;

/**
 * View binding for ChooseGiftPicActivity: the views it names and their click handlers.
 */
public class ChooseGiftPicActivityBinding<T extends ChooseGiftPicActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a second unbind can be
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can take the listener off the search icon after the activity's own field
   * has been cleared.
   */
  private View ivSearchView;

  public ChooseGiftPicActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up as a plain View first, so the same object can be cast into the field, remembered
    // and given the listener.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llError = finder.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.slidingTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpGiftshop = finder.findRequiredViewAsType(source, R.id.vp_giftshop, "field 'vpGiftshop'", ViewPager.class);
    target.searchRectcleview = finder.findRequiredViewAsType(source, R.id.search_rectcleview, "field 'searchRectcleview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llError = null;
    target.slidingTabLayout = null;
    target.vpGiftshop = null;
    target.searchRectcleview = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
