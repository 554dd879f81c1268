/*
 * Binds the live-id text and the exit image of a simple live fragment, and routes clicks on the
 * exit image to the fragment's onViewClicked. The constructor stores both views on the fragment
 * and keeps the exit view so that unbind can detach its listener later. unbind nulls the fragment
 * fields, removes the click listener and drops the fragment; a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;

public class LiveSimpleFragmentBinder<T extends LiveSimpleFragment> implements Unbinder {
    protected T target;
    /**
     * The exit view is held here because unbind has to remove its listener after the fragment's
     * field has already been nulled.
     */
    private View clickedView;

    public LiveSimpleFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
        View view;
        // The view is fetched untyped first, so it can be cast for the field and also used as the
        // listener host.
        view = finder.findRequiredView(source, R.id.img_live_exit, "field 'imgLiveExit' and method 'onViewClicked'");
        target.imgLiveExit = finder.castView(view, R.id.img_live_exit, "field 'imgLiveExit'", ImageView.class);
        clickedView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtLiveId = null;
        target.imgLiveExit = null;

        // Removing the listener breaks the view's reference to the anonymous listener, which
        // captures target.
        clickedView.setOnClickListener(null);
        clickedView = null;

        this.target = null;
    }
}
