/*
 * Binds a PayMoneyActivity's WebView (mainadurl) and its EasyRecyclerView by id into the
 * activity's fields. unbind nulls both and then the target, and throws if it is repeated.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

public class PayMoneyActivityBinding<T extends PayMoneyActivity> implements Unbinder {
    protected T target;

    public PayMoneyActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the layout lacks the id or the view
        // is of another class.
        target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mainadurl = null;
        target.easyrectclerview = null;

        this.target = null;
    }
}
