/*
 * Binds FriendListFragment's CommonTabLayout, ViewPager and WebView fields when constructed and
 * nulls all three in unbind, which throws if the binding was already cleared.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

/**
 * View binding for FriendListFragment: the views it names.
 */
public class FriendListFragmentBinder<T extends FriendListFragment> implements Unbinder {
  protected T target;

  public FriendListFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The WebView is required like the other two, so a layout without the webview id makes
    // construction throw.
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    // Only the field is nulled; nothing here stops or destroys the WebView itself.
    target.webview = null;

    this.target = null;
  }
}
