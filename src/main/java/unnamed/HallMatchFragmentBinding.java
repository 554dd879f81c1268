/*
 * Looks up fifteen views of a HallMatchFragment by id in source, casts each to the type named in
 * its call, and stores it in the fragment's field; unbind nulls the same fields and then the
 * target, so a repeated unbind throws.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallMatchFragment;

public class HallMatchFragmentBinding<T extends HallMatchFragment> implements Unbinder {
  protected T target;

  public HallMatchFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The webview field is filled from the id wv_ad, not webview as in the other hall bindings, so
    // the layout inflated into source must use that id.
    target.webview = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'webview'", WebView.class);
    target.llManLayout = finder.findRequiredViewAsType(source, R.id.ll_man_layout, "field 'llManLayout'", LinearLayout.class);
    target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.rvCardpanel = finder.findRequiredViewAsType(source, R.id.rv_cardpanel, "field 'rvCardpanel'", RecyclerView.class);
    target.llLadyLayout = finder.findRequiredViewAsType(source, R.id.ll_lady_layout, "field 'llLadyLayout'", LinearLayout.class);
    // This id comes from the com.lorritor R class, not the app's R, so the title view must carry
    // that library's id.
    target.title = finder.findRequiredViewAsType(source, com.lorritor.R.id.title, "field 'title'", TextView.class);
    // rb_video, rb_sound and rb_match must be CheckBox views or subclasses; any other class under
    // these ids makes the bind throw.
    target.rbVideo = finder.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", CheckBox.class);
    target.tvVideoPrice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoPrice'", TextView.class);
    target.rbSound = finder.findRequiredViewAsType(source, R.id.rb_sound, "field 'rbSound'", CheckBox.class);
    target.tvSoundPrice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundPrice'", TextView.class);
    target.rbMatch = finder.findRequiredViewAsType(source, R.id.rb_match, "field 'rbMatch'", CheckBox.class);
    target.tvMatchhint = finder.findRequiredViewAsType(source, R.id.tv_matchhint, "field 'tvMatchhint'", TextView.class);
    // The element with id ll_empty must be a RelativeLayout or subclass, and the fragment's
    // llEmpty field must accept one.
    target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is non-null only between construction and the end of the first unbind, so later calls
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.llManLayout = null;
    target.llBottomLayout = null;
    target.rvCardpanel = null;
    target.llLadyLayout = null;
    target.title = null;
    target.rbVideo = null;
    target.tvVideoPrice = null;
    target.rbSound = null;
    target.tvSoundPrice = null;
    target.rbMatch = null;
    target.tvMatchhint = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Clearing target last is what arms the check above against a repeat call.
    this.target = null;
  }
}
