/*
 * Shows one image chat message in a list row: date header, avatar, charge amount, cover picture,
 * duration label and, for sent messages (msgType > 0), a spinner, resend button and error line.
 * bindMessage fills all of these and then picks a cover route: loadCoverFromLocal when both stored
 * files exist, otherwise loadCover, which fetches missing files through DownloadManager. Download
 * callbacks hop to the UI thread and compare boundMessage with their own message, so results for a
 * row that has since been rebound are dropped. bindMessage and both cover loaders catch and print
 * any exception, so a bad message leaves the row partly filled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;

public class ImageMessageHolder<Message extends ChatMessageBean> extends BaseMessageViewHolder<Message> implements
        ChatAdapter.ItemBinder {

    public final TextView dateText;
    public final CircleImageView avatarView;
    public final ImageView coverImage;
    public final ImageView playIcon;
    public final TextView durationText;
    public ProgressBar sendProgress;
    public ImageButton resendButton;
    /**
     * Set from the constructor argument, then overwritten on each bind from msgType > 0;
     * applyStyle reads whichever value is current.
     */
    public boolean isSender;
    /**
     * Looked up only when the holder is built as a sender; otherwise it stays null.
     */
    public AlxUrlTextView sendFailedText;
    /**
     * True when getSendStatus() is positive; together with status 2 it lets a sender's read label
     * show.
     */
    protected boolean hasReadState = false;
    protected TextView readStatusText;
    protected TextView chargeText;
    /**
     * The message last passed to bindMessage; download callbacks compare it by reference to tell
     * whether the row still shows their message.
     */
    private Message boundMessage;

    /**
     * Adapter entry point; the item must be a ChatMessageBean of this holder's type.
     */
    @Override
    public void bind(Object item) {
        bindMessage((Message) item);
    }

    /**
     * Resolves the row's child views once so that every later bind reuses them.
     */
    public ImageMessageHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarView = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        coverImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_cover);
        playIcon = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_play);
        durationText = (TextView) itemView.findViewById(R.id.michat_tv_duration);
        sendProgress = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        readStatusText = (TextView) itemView.findViewById(R.id.txt_isread);
        chargeText = (TextView) itemView.findViewById(R.id.txt_charge);
        if(this.isSender){
            sendFailedText = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
    }

    /**
     * Fills the whole row from message and must run on the UI thread because it touches views
     * directly; each listener is created anew so it captures this message rather than the row's
     * previous one.
     */
    public void bindMessage(final Message message) {
        try {
            // The message's own msgType decides the sender layout, overriding the constructor
            // flag; e.g. msgType 1 is a sender, 0 or -1 a receiver.
            isSender = message.msgType > 0;
            // Stored before any cover load starts, so the callbacks issued below compare against
            // this message.
            boundMessage = message;
            hasReadState = message.getSendStatus() > 0;
            if (dateText != null) {
                // Visibility comes from isLongMessage(); the text and decoration are applied
                // either way.
                dateText.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeUtil.formatTime(message.getReadTime()));
                ChatPageState.getInstance().decorate(dateText, message);
            }

            // Senders get the current user's avatar from UserSession; receivers load the peer's by
            // user id and never show the read label.
            if (isSender) {
                AvatarLoader.loadImage(UserSession.getHeadpho(), avatarView);
                // Example: sendStatus 1 with status 2 shows the read label; sendStatus 0, or
                // status 1 or 3, hides it.
                if (hasReadState && message.getStatus() == 2) {
                    readStatusText.setVisibility(View.VISIBLE);
                } else {
                    readStatusText.setVisibility(View.GONE);
                }
            } else {
                AvatarLoader.loadAvatar(message.getUser_id(), avatarView);
                readStatusText.setVisibility(View.GONE);
            }

            // getDuration() is shown as a signed amount: 0 hides chargeText, a value above 0.0001
            // gets a '+' prefix, and anything else (a negative or a tiny positive value) is
            // printed as it stands, keeping its own minus sign.
            if(message.getDuration() != 0) {
                if(message.getDuration() > 0.0001) {
                    chargeText.setText("+" + message.getDuration());
                }else{
                    chargeText.setText("" + message.getDuration());
                }
                chargeText.setVisibility(View.VISIBLE);
            }else{
                chargeText.setVisibility(View.GONE);
            }

            // Local loading needs both paths non-null and both files present; the null checks come
            // first so fileExists never gets null. Any miss, such as one of the two files deleted
            // from disk, sends the row through loadCover instead.
            if(message.getFileKey() == null || message.getLocalFile() == null || !FileUtil.fileExists(message.getFileKey()) || !FileUtil.fileExists(message.getLocalFile())) {
                loadCover(message, mContext);
            }else{
                loadCoverFromLocal(message, mContext);
            }

            // Listeners are set on every bind so they act on this message, not on the one the
            // recycled row showed before.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAvatarClick(message);
                    }
                }
            });
            coverImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (messageLongClickListener != null) {
                        messageLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so the cover's tap action does not
                    // also fire.
                    return true;
                }
            });
            durationText.setText(TimeUtil.formatDuration(message.getVideo_duration()));

            // 消息状态
            if (isSender) {
                // Status drives only the sender widgets; for receivers this whole block is
                // skipped.
                switch (message.getStatus()) {
                    case 1:
                        // A status 1 message whose readTime has timed out is treated like status
                        // 3: the spinner is hidden and resend is offered.
                        if (TimeUtil.isTimeout(message.getReadTime())) {
                            sendProgress.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (resendClickListener != null) {
                                        resendClickListener.onResendClick(message);
                                    }
                                }
                            });
                        }else {
                            sendProgress.setVisibility(View.VISIBLE);
                            resendButton.setVisibility(View.GONE);
                        }
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 2:
                        sendProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.GONE);
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 3:
                        sendProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (resendClickListener != null) {
                                    resendClickListener.onResendClick(message);
                                }
                            }
                        });
                        // The getFileSize() value is read as an error code here; 0 means no error
                        // line.
                        int errorcode = message.getFileSize();
                        if(errorcode != 0) {
                            // The error line shows only for codes 120001 to 120099, except 120004
                            // and 120005, and only when getSnapshotUrl() has text: e.g. 120050
                            // with text shows it, while 120004 or 120100 hides it.
                            if(errorcode < 120001 || errorcode >= 120100 || errorcode == 120004 || errorcode == 120005) {
                                sendFailedText.setVisibility(View.GONE);
                            }else{
                                if(!StringUtils.isEmpty(message.getSnapshotUrl())){
                                    sendFailedText.setVisibility(View.VISIBLE);
                                    sendFailedText.setText(message.getSnapshotUrl());
                                }else{
                                    sendFailedText.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            sendFailedText.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // An exception part way through leaves the later views as the previous bind set them.
            e.printStackTrace();
        }
    }

    /**
     * Shows the cover when a stored path is null or its file is missing. Status 1 and 3 decode
     * getFileKey() directly; status 2 downloads whichever of the two files is absent. Any other
     * status leaves the previous bitmap and no tap handler. context must be an Activity, since
     * results are posted through runOnUiThread.
     */
    public void loadCover(final Message message, final Context context) {
        try {
            // Cleared first so a recycled row never opens the previous message's image; a handler
            // is added back only once a file to open is known.
            coverImage.setOnClickListener(null);
            //消息状态
            switch (message.getStatus()) {
                case 1:
                case 3:
                    // If the file is absent or undecodable, decodeFile gives null and the cover is
                    // blanked.
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options()));
                    break;
                case 2:
                    // The cover and the tap target are handled independently: this part covers
                    // getFileKey(), the next part getLocalFile().
                    if(!FileUtil.fileExists(message.getFileKey())) {
                        DownloadManager.getInstance().downloadImage(message, new ResultCallback() {
                            @Override
                            public void onResult(ChatMessageBean record, String peerDesc, final String localPath) {
                                // Recorded on the message before the UI hop, so it happens even
                                // when the row has since been rebound.
                                ChatMessageHelper.setPeerDescByRecord(message, localPath);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the row has been recycled by then, the image is
                                        // not set on the message that now occupies it.
                                        if (boundMessage != message) {
                                            return;
                                        }
                                        coverImage.setImageBitmap(BitmapFactory.decodeFile(localPath, new BitmapFactory.Options()));
                                    }
                                });
                            }
                        });
                    }else {
                        coverImage.setImageBitmap(BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options()));
                    }

                    // Tapping opens getLocalFile(); until that file is downloaded the cover has no
                    // tap handler.
                    if(!FileUtil.fileExists(message.getLocalFile())) {
                        DownloadManager.getInstance().downloadThumb(message, new ResultCallback() {
                            @Override
                            public void onResult(ChatMessageBean record, String peerExtra, final String localPath) {
                                // Recorded through setVoiceExtra whether or not the row still
                                // shows this message.
                                ChatMessageHelper.setVoiceExtra(message, localPath);
                                // This listener is set on the UI thread, and only while the
                                // row still shows this message.
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (boundMessage != message) {
                                            return;
                                        }
                                        coverImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openImage(localPath, context);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }else{
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImage(message.getLocalFile(), context);
                            }
                        });

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used from bindMessage when both stored files exist. Status 1 shows the cover with no tap
     * action; 2 and 3 show getFileKey() and open getLocalFile() on tap. Other statuses leave the
     * cover as it was, with the tap handler cleared.
     */
    public void loadCoverFromLocal(final Message message, final Context context) {
        try {
            coverImage.setOnClickListener(null);
            //消息状态
            switch (message.getStatus()) {
                case 1:
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options()));
                    break;
                case 2:

                    // When getFileKey() is not an existing file, the cover and the tap target both
                    // fall back to paths built by FileUtil.getCachePath from the stored values.
                    if(FileUtil.fileExists(message.getFileKey())){
                        coverImage.setImageBitmap(BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options()));

                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImage(message.getLocalFile(), context);
                            }
                        });

                    }else{
                        coverImage.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCachePath(message.getFileKey()), new BitmapFactory.Options()));

                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImage(FileUtil.getCachePath(message.getLocalFile()), context);
                            }
                        });
                    }


                    break;
                // Unlike status 2 there is no cache-path fallback: a missing file decodes to null
                // and blanks the cover.
                case 3:
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options()));
                    coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImage(message.getLocalFile(), context);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a context; a non-null context must be an Activity for the cast.
     */
    private void openImage(String path, Context context) {
        if (context != null) {
            PageRouter.openImagePreview((Activity) context, path);
        }
    }

    @Override
    public void applyStyle(ChatEvent chatUI) {
        dateText.setTextSize(chatUI.getDateHeaderTextSize());
        dateText.setTextColor(chatUI.getDateHeaderTextColor());
        if (isSender) {
            if (chatUI.getSendingProgressDrawable() != null) {
                sendProgress.setProgressDrawable(chatUI.getSendingProgressDrawable());
            }
            if (chatUI.getSendingIndeterminateDrawable() != null) {
                sendProgress.setIndeterminateDrawable(chatUI.getSendingIndeterminateDrawable());
            }
        }
        // The params are edited in place and set back so the avatar is laid out at the style's
        // width and height.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = chatUI.getAvatarWidth();
        params.height = chatUI.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }
}
