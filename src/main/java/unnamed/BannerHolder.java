/*
 * createView makes a page's view, and onBind then fills it with the item for a position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One page of an MZBannerView: creates the page view, then fills it with the item at a position.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
