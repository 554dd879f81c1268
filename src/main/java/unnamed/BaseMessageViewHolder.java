/*
 * Subclasses bind a message as Object through BindableViewHolder. They read everything else from
 * the public fields below, which the adapter writes before each bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Base of the chat row holders: the adapter hands each holder, before binding, its position, the
 * context and density, the selection flag, the image loader and the row listeners.
 */
public abstract class BaseMessageViewHolder<MESSAGE> extends BindableViewHolder<Object> {
    public int mPosition;
    public Context mContext;
    public float density;
    public boolean selected;
    public ChatImageLoader contentHandler;

    /**
     * Holds one field per row action, each typed by a listener interface nested in ChatAdapter.
     */
    public ChatAdapter.AvatarClickListener listener;
    public ChatAdapter.MessageClickListener messageClickListener;
    public ChatAdapter.MessageLongClickListener messageLongClickListener;
    public ChatAdapter.MessageResendListener resendClickListener;
    public ChatAdapter.NoticeClickListener noticeClickListener;
    public ChatAdapter.PhotoClickListener photoClickListener;
    public ChatAdapter.AvatarLongClickListener avatarLongClickListener;
    public ChatAdapter.VoicePlayListener voicePlayListener;
    public ChatAdapter.FileClickListener fileClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}
