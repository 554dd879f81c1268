/*
 * Shows one video chat message in a list row with the same header, avatar, charge, duration and
 * sender status widgets as the image row, minus the error line. The cover comes by one of two
 * routes: when the message stores both paths, loadCoverFromLocal reads them from disk; otherwise
 * bindMessage asks ChatMessageHelper for the matching TIMMessage and loadVideoCover works from its
 * video element, reading cached files or downloading the snapshot and the video. Async results
 * change the cover or tap action only while boundMessage is still the message they were started
 * for. bindMessage and both loaders catch and print any exception.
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
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideoElem;

import java.util.List;

public class VideoMessageHolder<Message extends ChatMessageBean> extends BaseMessageViewHolder<Message> implements ChatAdapter.ItemBinder
 {

    public final TextView dateText;
    public final CircleImageView avatarView;
    public final ImageView coverImage;
    public final ImageView playIcon;
    public final TextView durationText;
    public ProgressBar sendProgress;
    public ImageButton resendButton;
    /**
     * Constructor value, replaced on each bind by msgType > 0; applyStyle uses the current one.
     */
    public boolean isSender;
    /**
     * Set from getSendStatus() > 0; needed together with status 2 for the read label to show.
     */
    protected boolean hasReadState = false;
    protected TextView readStatusText;
    protected TextView chargeText;
    /**
     * The last message bound; async callbacks compare it by reference to skip work for a rebound
     * row.
     */
    private Message boundMessage;

    /**
     * Adapter hook that forwards to bindMessage with an unchecked cast.
     */
    @Override
    public void bind(Object item) {
        bindMessage((Message) item);
    }

    /**
     * Unlike the image row, no error-text view is looked up, for senders or receivers.
     */
    public VideoMessageHolder(View itemView, boolean isSender) {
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
    }

    /**
     * Fills the row from message on the UI thread; listeners are created anew each time so they
     * act on this message.
     */
    public void bindMessage(final Message message) {
        try {
            // Set first, before the lookup below, so its callback can tell whether the row still
            // shows this message.
            boundMessage = message;
            // msgType > 0 marks the row as the sender's, overriding the constructor flag; e.g. 1
            // is a sender, 0 a receiver.
            isSender = message.msgType > 0;
            hasReadState = message.getSendStatus() > 0;
            if (dateText != null) {
                // Header visibility follows isLongMessage(); the text and decoration are set
                // either way.
                dateText.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeUtil.formatTime(message.getReadTime()));
                ChatPageState.getInstance().decorate(dateText, message);
            }
            // Example: a sender with sendStatus 2 and status 2 sees the read label; status 3 hides
            // it.
            if (isSender) {
                AvatarLoader.loadImage(UserSession.getHeadpho(), avatarView);
                if (hasReadState && message.getStatus() == 2) {
                    readStatusText.setVisibility(View.VISIBLE);
                } else {
                    readStatusText.setVisibility(View.GONE);
                }
            } else {
                // Receivers load the peer's avatar by user id and never show the read label.
                AvatarLoader.loadAvatar(message.getUser_id(), avatarView);
                readStatusText.setVisibility(View.GONE);
            }
            // Signed charge amount from getDuration(): 0.0 hides it, a value above 0.0001 is
            // prefixed with '+', and anything else keeps its own sign.
            if(message.getDuration() != 0.0) {
                if(message.getDuration() > 0.0001) {
                    chargeText.setText("+" + message.getDuration());
                }else{
                    chargeText.setText("" + message.getDuration());
                }
                chargeText.setVisibility(View.VISIBLE);
            }else{
                chargeText.setVisibility(View.GONE);
            }
            // Only the null checks decide the route here; unlike the image row, the files are not
            // checked for existence before loadCoverFromLocal.
            if (message.getFileKey() == null || message.getLocalFile() ==null) {
                ChatMessageHelper.findMessageWithCallback(message, isSender, new MessageListCallback() {
                    @Override
                    public void onMessagesLoaded(List<TIMMessage> timMessages) {
                        if(timMessages==null||timMessages.size()==0||boundMessage != message)
                            return;
                        // Only the first returned message is used, and only while the row is
                        // still bound to this message.
                        loadVideoCover(timMessages.get(0), message, mContext);
                    }

                    // A failed lookup changes nothing, so the cover and tap handler stay as the
                    // previous bind left them.
                    @Override
                    public void onFail(int error, String errorMsg) {

                    }
                });

            }else{
                loadCoverFromLocal(message, mContext);
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAvatarClick(message);
                    }
                }
            });
            // Returning true consumes the long press, so the cover's tap action does not also
            // fire.
            coverImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (messageLongClickListener != null) {
                        messageLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });
            // The video length text comes from getVideo_duration(), separate from the
            // getDuration() charge above.
            durationText.setText(TimeUtil.formatDuration(message.getVideo_duration()));

            // 消息状态
            if (isSender) {
                // Sender-only status widgets: 1 shows the spinner unless readTime has timed out,
                // in which case resend is offered as for 3; 2 hides both.
                switch (message.getStatus()) {
                    case 1:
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
                        break;
                    case 2: 
                        sendProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        sendProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        // The resend listener is replaced on each bind that shows the button, so a
                        // tap resends this message.
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (resendClickListener != null) {
                                    resendClickListener.onResendClick(message);
                                }
                            }
                        });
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
     * Builds the cover from the first element of a looked-up TIMMessage, which must be a
     * TIMVideoElem or the cast throws and is caught. Status 1 shows the snapshot path with no tap
     * action; status 2 uses local files when present and downloads the missing snapshot or video
     * otherwise; other statuses leave the cover unchanged with the tap handler cleared.
     */
    public void loadVideoCover(final TIMMessage message, final Message chatMessageBean, final Context context) {
        try {
            // Cleared up front so the row's previous message can't be opened; each branch adds a
            // handler only once a video path is known.
            coverImage.setOnClickListener(null);
            //消息状态
            final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
            switch (chatMessageBean.getStatus()) {
                case 1:
                    Bitmap bitmap = BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options());
                    coverImage.setImageBitmap(bitmap);
                    break;
                case 2:
                    elem.getSnapshotPath();
                    // When the element's own snapshot file exists, tapping plays
                    // elem.getVideoPath() directly and the cached-video steps below are skipped.
                    if( FileUtil.fileExists(elem.getSnapshotPath())){
                        Bitmap bitmap1 = BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options());
                        coverImage.setImageBitmap(bitmap1);
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVideo(elem.getVideoPath(), context);
                            }
                        });
                    }else{
                        final TIMSnapshot snapshotInfo = elem.getSnapshotInfo();
                        snapshotInfo.getUuid();
                        // Snapshots are cached at a path FileUtil.getCachePath builds from the
                        // snapshot's uuid, so a later bind reuses the file instead of downloading
                        // it again.
                        if( FileUtil.fileExists(FileUtil.getCachePath(snapshotInfo.getUuid()))){
                            Bitmap bitmap1 = BitmapFactory.decodeFile(FileUtil.getCachePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                            coverImage.setImageBitmap(bitmap1);
                        } else {
                            // onError is empty: a failed download leaves the cover as it is.
                            snapshotInfo.getImage(FileUtil.getCachePath(snapshotInfo.getUuid()), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {
                                    snapshotInfo.getUuid();
                                    // The bitmap is set only for the still-bound message, but
                                    // setPeerDesc records the uuid on the TIMMessage either way.
                                    if (boundMessage == chatMessageBean) {
                                        coverImage.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCachePath(snapshotInfo.getUuid()), new BitmapFactory.Options()));
                                    }
                                    ChatMessageHelper.setPeerDesc(message,snapshotInfo.getUuid());
                                }
                            });
                        }
                        // The video is cached the same way, keyed by its own uuid; the tap handler
                        // is set now if that file exists, otherwise after the download succeeds.
                        final String videoUuid = elem.getVideoInfo().getUuid();
                        if(!FileUtil.fileExists(FileUtil.getCachePath(videoUuid))) {
                            // A failed download leaves the cover without a tap action, since it
                            // was cleared at the start.
                            elem.getVideoInfo().getVideo(FileUtil.getCachePath(videoUuid), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {
                                    // setPeerExtra runs before the bound check, so the uuid is
                                    // recorded even for a rebound row.
                                    ChatMessageHelper.setPeerExtra(message, videoUuid);
                                    if (boundMessage != chatMessageBean) {
                                        return;
                                    }
                                    coverImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openVideo(FileUtil.getCachePath(videoUuid), context);
                                        }
                                    });
                                }
                            });
                        } else {
                            coverImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openVideo(FileUtil.getCachePath(videoUuid), context);
                                }
                            });
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored paths: getFileKey() is the cover image and getLocalFile() the video opened
     * on tap. Status 1 shows the cover only; 2 and 3 behave alike and add a tap handler. Any other
     * status leaves the cover unchanged with no tap handler.
     */
    public void loadCoverFromLocal(final Message message, final Context context) {
        try {
            coverImage.setOnClickListener(null);
            //消息状态
            switch (message.getStatus()) {
                case 1:
                    Bitmap bitmap = BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options());
                    coverImage.setImageBitmap(bitmap);
                    break;
                case 2:

                    // If getFileKey() is not an existing file, both values are passed through
                    // FileUtil.getCachePath; neither result is checked, so a missing cover decodes
                    // to null and blanks the image.
                    if(FileUtil.fileExists(message.getFileKey())){
                        Bitmap bitmap1 = BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options());
                        coverImage.setImageBitmap(bitmap1);
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVideo(message.getLocalFile(), context);
                            }
                        });
                    }else{
                        Bitmap bitmap1 = BitmapFactory.decodeFile(FileUtil.getCachePath(message.getFileKey()), new BitmapFactory.Options());
                        coverImage.setImageBitmap(bitmap1);
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVideo(FileUtil.getCachePath(message.getLocalFile()), context);
                            }
                        });
                    }


                    break;
                case 3:
                    
                    // Same file-or-cache choice as status 2.
                    if(FileUtil.fileExists(message.getFileKey())){
                        Bitmap bitmap1 = BitmapFactory.decodeFile(message.getFileKey(), new BitmapFactory.Options());
                        coverImage.setImageBitmap(bitmap1);
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVideo(message.getLocalFile(), context);
                            }
                        });
                    }else{
                        Bitmap bitmap1 = BitmapFactory.decodeFile(FileUtil.getCachePath(message.getFileKey()), new BitmapFactory.Options());
                        coverImage.setImageBitmap(bitmap1);
                        coverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openVideo(FileUtil.getCachePath(message.getLocalFile()), context);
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
     * Nothing happens without a context; a non-null context must be an Activity for the cast.
     */
    private void openVideo(String path, Context context) {
        if (context != null) {
            PageRouter.playVideo((Activity) context, path, "");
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
        // The edited params are set back so the avatar is laid out at the style's width and
        // height.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = chatUI.getAvatarWidth();
        params.height = chatUI.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }
}
