/*
 * Callback that builds the view for one pager position from that page's entity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one emoticon page.
 */
public interface EmoticonPageViewFactory<T> {
    View createPageView(ViewGroup parent, int position, T pageEntity);
}
