/*
 * Binds three SuperTextView rows of a CleanAppCacheActivity to its fields. Each row's debounced
 * clicks go to the activity's single onViewClicked handler, which receives the clicked view.
 * unbind, allowed once, nulls the fields, detaches the three listeners and drops the target.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;

public class CleanAppCacheActivityBinding<T extends CleanAppCacheActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the three clickable views, used only by unbind to remove their listeners
   * after the target's fields are cleared.
   */
  private View cleansessionlistView;

  private View cleanchattingrecordsView;

  private View cleanappcacheView;

  public CleanAppCacheActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the layout lacks this id, or the view is not a SuperTextView, findRequiredView or
    // castView throws IllegalStateException and the constructor stops there.
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    cleansessionlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    cleanchattingrecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    cleanappcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleansessionlist = null;
    target.cleanchattingrecords = null;
    target.cleanappcache = null;

    // Clearing each listener removes its captured reference to the target, so these views no
    // longer keep the activity reachable.
    cleansessionlistView.setOnClickListener(null);
    cleansessionlistView = null;
    cleanchattingrecordsView.setOnClickListener(null);
    cleanchattingrecordsView = null;
    cleanappcacheView.setOnClickListener(null);
    cleanappcacheView = null;

    this.target = null;
  }
}
