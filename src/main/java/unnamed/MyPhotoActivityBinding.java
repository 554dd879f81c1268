/*
 * Binds eight views of MyPhotoActivity into the activity's fields: a back icon, the photo
 * EasyRecyclerView, edit and hint labels, and a delete area with its count label and containers.
 * Every id comes from this app's R except tv_edit. unbind nulls all eight fields and then the
 * target, and throws if called again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;

public class MyPhotoActivityBinding<T extends MyPhotoActivity> implements Unbinder {
    protected T target;

    public MyPhotoActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Lookups run top to bottom. If one throws, the fields above it are already set on the
        // activity, while those below stay unassigned.
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
        // tv_edit comes from com.lorritor.R, not this app's R, so the id depends on that library's
        // resources matching the inflated layout.
        target.tvEdit = finder.findRequiredViewAsType(source, com.lorritor.R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvDeletecount = finder.findRequiredViewAsType(source, R.id.tv_deletecount, "field 'tvDeletecount'", TextView.class);
        target.llDelete = finder.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.rlDeletephoto = finder.findRequiredViewAsType(source, R.id.rl_deletephoto, "field 'rlDeletephoto'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Mirrors the constructor field by field, including tvEdit, which was bound from the other
        // R class.
        target.ivBack = null;
        target.easyrecyclerview = null;
        target.tvEdit = null;
        target.tvHint = null;
        target.tvDelete = null;
        target.tvDeletecount = null;
        target.llDelete = null;
        target.rlDeletephoto = null;

        // Clearing target last is what makes the null check reject a later call.
        this.target = null;
    }
}
