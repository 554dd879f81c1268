/*
 * Binds PartyFragment's required WebView by id in the constructor and nulls the field in unbind.
 * unbind only clears the reference; it does not destroy the WebView or stop its loading.
 */
package unnamed;

import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PartyFragment;

/**
 * View binding for PartyFragment: the views it names.
 */
public class PartyFragmentUnbinder<T extends PartyFragment> implements Unbinder {
  protected T target;

  public PartyFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
