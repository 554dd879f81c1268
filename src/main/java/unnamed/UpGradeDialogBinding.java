/*
 * Binds a dialog's views into UpGradeDialog fields and routes clicks on its two RoundButtons to
 * target.onViewClicked. The constructor looks up each required view in source through the Finder
 * and casts it to the field's type. It also keeps the two clickable views so unbind can detach
 * their listeners. unbind clears every field and listener, then drops the target, so it can run
 * once; a second call throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

public class UpGradeDialogBinding<T extends UpGradeDialog> implements Unbinder {
    /**
     * Non-null from construction until unbind; its nullness is the only record of whether the
     * binding is still live.
     */
    protected T target;

    private View rbUpView;
    private View rbWaitView;

    public UpGradeDialogBinding(T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
        // Fetched as a plain View first so the same instance can be cast into the field and also
        // get the listener; the description string names the field and method for the failure
        // raised when the id is absent.
        view = finder.findRequiredView(source, R.id.rb_up, "field 'rbUp' and method 'onViewClicked'");
        target.rbUp = finder.castView(view, R.id.rb_up, "field 'rbUp'", RoundButton.class);
        rbUpView = view;
        // The debouncing listener suppresses rapid repeat clicks; both buttons share one handler,
        // which gets the clicked view as its only way to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_wait, "field 'rbWait' and method 'onViewClicked'");
        target.rbWait = finder.castView(view, R.id.rb_wait, "field 'rbWait'", RoundButton.class);
        rbWaitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llUpgrade = finder.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
        target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
        target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvUpgradetitle = null;
        target.rbUp = null;
        target.rbWait = null;
        target.llUpgrade = null;
        target.ivUpgradeHeadpho = null;
        target.tvUpmessage = null;

        // The anonymous listeners capture target, so removing them keeps later clicks from
        // reaching a dialog whose fields are now null.
        rbUpView.setOnClickListener(null);
        rbUpView = null;
        rbWaitView.setOnClickListener(null);
        rbWaitView = null;

        this.target = null;
    }
}
