/*
 * Binds the chat keyboard's views into fields of a QqEmoticonsKeyBoard target and routes clicks on
 * eight buttons to the target's handler methods, using the Butter Knife Finder to look views up in
 * source. The constructor does every lookup and wires every listener at once. unbind reverses this
 * by nulling the target's fields, detaching each click listener and dropping the target. Each
 * clickable view is also kept in a private field so its listener can be removed later, and a
 * second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

public class EmoticonKeyBoardBinder<T extends QqEmoticonsKeyBoard> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views, held apart from the target's fields so unbind can still
   * reach them to clear listeners after those fields are nulled.
   */
  private View voiceView;

  private View emoticonView;

  private View plusView;

  private View sendGiftsView;

  private View imageView;

  private View callVideoView;

  private View callAudioView;

  private View quickReplyView;

  /**
   * Every lookup is required: a view missing from source makes the Finder throw with the
   * description string, and no later bindings are made. The casts likewise fail if a view's type
   * does not match its field.
   */
  public EmoticonKeyBoardBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    View view;
    // A clickable view is found once as a plain View, cast into the target's typed field, and
    // given a debouncing listener that forwards the click to the target. The same pattern repeats
    // for each button below.
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    voiceView = view;
    // The listener is an anonymous inner class capturing target, so the view holds a reference to
    // the target until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    emoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // Clicks on btn_plus call the target's btn_plug method, not a method named after the view.
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'btn_plug'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_plug();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    sendGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'btn_image'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_image();
      }
    });
    // Clicks on the video-call view call the target's btn_camera method.
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    callVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    callAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quickreply, "field 'btnQuickreply' and method 'btnQuickreply'");
    target.btnQuickreply = finder.castView(view, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    quickReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnQuickreply();
      }
    });
    // The function panel is bound as a field only, with no click handling.
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChat = null;
    target.btnSend = null;
    target.btnTalk = null;
    target.btnVoice = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.btn_sendgifts = null;
    target.btnImage = null;
    target.btnCallVideo = null;
    target.btn_call_audio = null;
    target.btnQuickreply = null;
    target.lyKvml = null;

    // Setting each listener to null stops the view from referencing the target; the private field
    // is then dropped too.
    voiceView.setOnClickListener(null);
    voiceView = null;
    emoticonView.setOnClickListener(null);
    emoticonView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    sendGiftsView.setOnClickListener(null);
    sendGiftsView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    callVideoView.setOnClickListener(null);
    callVideoView = null;
    callAudioView.setOnClickListener(null);
    callAudioView = null;
    quickReplyView.setOnClickListener(null);
    quickReplyView = null;

    this.target = null;
  }
}
