/*
 * Binds four views of a FeedbackActivity into the activity's fields: two EditText inputs, a length
 * label and a clear icon. unbind nulls them in the same order and then the target, after which
 * another unbind throws.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.FeedbackActivity;

public class FeedbackActivityBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    public FeedbackActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not the
        // stated class, naming the field from the description string.
        target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
        target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etContent = null;
        target.tvMaxLength = null;
        target.etContact = null;
        target.clearNumberImageView = null;

        this.target = null;
    }
}
