/*
 * Shows one host's avatar, nickname and per-minute price in a dialog. It passes a chat or cancel
 * tap to the caller's AnchorInfoListener, handing over the dialog itself so the caller decides
 * whether to close it. Every value comes through the constructor and is written into the views
 * once, in onCreate.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A host of the video-chat hall: head, nickname and price a minute, with chat and cancel.
 */
public class AnchorInfoDialog extends Dialog implements View.OnClickListener {

    public interface AnchorInfoListener {
        void onChat(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private final String nickname;
    private final String price;
    private final String avatar;
    private final AnchorInfoListener listener;

    public AnchorInfoDialog(Context context, int themeResId, String nickname, String price, String avatar,
                            AnchorInfoListener listener) {
        super(context, themeResId);
        this.nickname = nickname;
        this.price = price;
        this.avatar = avatar;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_info);
        setCanceledOnTouchOutside(true);
        // The avatar is loaded through LiveImageLoader. The price string is then shown as given
        // with the unit appended, so "30" reads "30金币/分钟".
        LiveImageLoader.loadAvatar(avatar, (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.txt_nickname)).setText(nickname);
        ((TextView) findViewById(R.id.anchor_price)).setText(price + "金币/分钟");
        // Only these two views get this listener, which lets onClick treat any click other than
        // chat as cancel.
        findViewById(R.id.anchor_chat).setOnClickListener(this);
        findViewById(R.id.anchor_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, both buttons do nothing and the dialog stays open, though a touch
        // outside still closes it.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.anchor_chat) {
            listener.onChat(this);
        } else {
            listener.onCancel(this);
        }
    }
}
