/*
 * Binds three views of a HeadPhoPreviewActivity and routes clicks on the iv_topback view to the
 * activity's onViewClicked. The clickable view is kept in a field so that unbind can detach its
 * listener, which holds a reference to the activity, before dropping its own references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;

public class HeadPhoPreviewActivityBinding<T extends HeadPhoPreviewActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener. The constructor's local of the same name
     * shadows it until it is assigned.
     */
    private View topBackView;


    public HeadPhoPreviewActivityBinding(final T holder, Finder finder, Object source) {
        target = holder;
        holder.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
        // For the clickable view, lookup and cast are split. findRequiredView returns the plain
        // View for the listener, and castView then checks that it is an ImageView for the field.
        View topBackView = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        holder.ivTopback = finder.castView(topBackView, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        this.topBackView = topBackView;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it has
        // re-enabled itself after the previous one.
        topBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked();
            }
        });
        holder.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvPager = null;
        target.ivTopback = null;
        target.viewPager = null;

        topBackView.setOnClickListener(null);
        topBackView = null;

        this.target = null;
    }
}
