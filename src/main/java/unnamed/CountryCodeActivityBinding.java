/*
 * Binds a CountryCodeActivity's country list, letter index and surrounding layout to its fields,
 * with no click listeners, and clears them in unbind.
 */
package unnamed;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.widget.MyLetterListView;

public class CountryCodeActivityBinding<T extends CountryCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a wrong widget class throws IllegalStateException
   * during construction.
   */
  public CountryCodeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCityLit = finder.findRequiredViewAsType(source, R.id.city_list, "field 'mCityLit'", ListView.class);
    target.letterListView = finder.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'letterListView'", MyLetterListView.class);
    target.cityLayout = finder.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityLit = null;
    target.letterListView = null;
    target.cityLayout = null;

    this.target = null;
  }
}
