/*
 * Looks up the chat screen's views in the given source through the Finder, stores each in the
 * matching field of the activity, and attaches a debouncing click listener to the back, follow and
 * more views. The three clickable views are also held in this class. unbind can therefore remove
 * their listeners after it has nulled the activity's fields, and it clears target last.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.common.widget.marqueeview.MarqueeView;

/**
 * View binding for MiChatActivity: its views, and the back, follow and more buttons routed to
 * onViewClicked. Single use: unbind may run only once.
 */
public class MiChatActivityBinding<T extends MiChatActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views apart from target's fields, so unbind can still
   * remove listeners after nulling ivBack, Iv_follow and Iv_more.
   */
  private View backView;

  private View followView;

  private View moreView;

  public MiChatActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required. If the layout lacks an id, or the view is not of the stated class,
    // binding fails with an exception that carries the quoted field description.
    target.msg_listview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msg_listview'", MessageListView.class);
    target.layout_top_unread = finder.findRequiredViewAsType(source, R.id.layout_top_unread, "field 'layout_top_unread'", LinearLayout.class);
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.voiceSendingView = finder.findRequiredViewAsType(source, R.id.voiceSendingView, "field 'voiceSendingView'", VoiceSendingView.class);
    target.ekBar = finder.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", QqEmoticonsKeyBoard.class);
    target.ll_loading_more = finder.findRequiredViewAsType(source, R.id.ll_loading_more, "field 'll_loading_more'", LinearLayout.class);
    target.llWarncontent = finder.findRequiredViewAsType(source, R.id.ll_warncontent, "field 'llWarncontent'", RelativeLayout.class);
    target.tvWarntext = finder.findRequiredViewAsType(source, R.id.mqv_warntext, "field 'tvWarntext'", MarqueeView.class);
    target.llHintcontent = finder.findRequiredViewAsType(source, R.id.ll_hintcontent, "field 'llHintcontent'", RelativeLayout.class);
    target.txt_follow_tips = finder.findRequiredViewAsType(source, R.id.txt_follow_tips, "field 'txt_follow_tips'", TextView.class);
    target.rltitlebar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'rltitlebar'", RelativeLayout.class);
    View view;
    // Each clickable view is found once as a plain View, then cast into the target field and kept
    // in its own field for unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The listener captures the final constructor parameter, not this.target, so nulling the field
    // would not stop it; unbind removes it explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onViewClicked, which receives the clicked view to tell
        // them apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'Iv_follow' and method 'onViewClicked'");
    target.Iv_follow = finder.castView(view, R.id.iv_follow, "field 'Iv_follow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'Iv_more' and method 'onViewClicked'");
    target.Iv_more = finder.castView(view, R.id.iv_more, "field 'Iv_more'", ImageView.class);
    moreView = view;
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
    // A second unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msg_listview = null;
    target.layout_top_unread = null;
    target.ivHeadbg = null;
    target.tvFrienddetail = null;
    target.tvNickname = null;
    target.voiceSendingView = null;
    target.ekBar = null;
    target.ll_loading_more = null;
    target.llWarncontent = null;
    target.tvWarntext = null;
    target.llHintcontent = null;
    target.txt_follow_tips = null;
    target.rltitlebar = null;
    target.ivBack = null;
    target.Iv_follow = null;
    target.Iv_more = null;

    // Removing each listener drops the reference to the activity that the listener holds.
    backView.setOnClickListener(null);
    backView = null;
    followView.setOnClickListener(null);
    followView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    // Cleared last, after every view has been released.
    this.target = null;
  }
}
