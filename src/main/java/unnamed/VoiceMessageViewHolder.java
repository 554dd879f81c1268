/*
 * Binds a voice chat message to a list row and plays its audio when the bubble is tapped.
 * bindMessage fills in the date, avatar, read and charge labels, sizes the bubble from the clip
 * length, shows progress, resend or failure text for outgoing rows according to status, and
 * installs the click handlers. A tap compares the row's adapter position with the one stored in
 * the shared AnimationImageManager singleton to decide whether to stop, restart or start playback.
 * playVoice downloads the file first when no local copy exists, and playFile picks a player by
 * file extension and drives the bubble's frame animation. applyStyle should run before any tap,
 * because it supplies the icon resources that the tap handler swaps in.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VoiceMessageViewHolder<MESSAGE extends ChatMessageBean> extends BaseMessageViewHolder<MESSAGE>   implements ChatAdapter.ItemBinder {
    public static String TAG = VoiceMessageViewHolder.class.getSimpleName();
    public CircleImageView avatarView;
    public AlxUrlTextView sendFailedText;
    public ImageButton resendButton;
    public ProgressBar sendingProgress;
    public TextView dateText;
    public AlxUrlTextView messageText;
    public ImageView voiceAnimView;
    public TextView voiceLengthText;

    protected TextView readStatusText;
    protected TextView chargeText;

    public ImageView readStatusView;
    public AnimationDrawable currentAnimation;
    public VoiceMessage voiceBubbleHelper;

    /**
     * Singleton shared by every voice row, so the playing position it stores tells each row
     * whether it is the one currently playing.
     */
    public AnimationImageManager voicePlayManager;
    /**
     * Set once by the constructor to choose which views to look up, then overwritten in
     * bindMessage from msgType. applyStyle still reads whatever value is current.
     */
    public boolean isSentByMe;
    public boolean selected2;
    public FileDescriptor fileDescriptor;
    public FileInputStream fileInputStream;


    /**
     * True when getSendStatus is above 0. Combined with status 2, it makes the read label visible
     * on outgoing rows.
     */
    protected boolean hasReadReceipt = false;
    public boolean highlighted = false;
    /**
     * Drawable resource ids that stay 0 until applyStyle copies them from the style. The tap
     * handler sets them as the voice view's background.
     */
    public int leftIdleIcon;
    public int rightIdleIcon;
    public int leftPlayingIcon;
    public int rightPlayingIcon;

    @Override
    public void bind(Object o) {
        // Unchecked cast: the adapter must pass an object of this holder's message type, or the
        // cast fails inside bindMessage's caller.
        bindMessage((MESSAGE) o);
    }


    /**
     * Looks up the shared views, then only the direction-specific ones. The other direction's
     * fields stay null: readStatusView for outgoing rows, and sendingProgress, resendButton and
     * sendFailedText for incoming rows.
     */
    public VoiceMessageViewHolder(View itemView, boolean isSentByMe) {
        super(itemView);
        this.isSentByMe = isSentByMe;
        messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarView = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        voiceAnimView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_voice_anim);
        voiceLengthText = (TextView) itemView.findViewById(R.id.michat_tv_voice_length);
        readStatusText = (TextView) itemView.findViewById(R.id.txt_isread);
        chargeText = (TextView) itemView.findViewById(R.id.txt_charge);
        if (!isSentByMe) {
            readStatusView = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_read_status);
        } else {
            sendingProgress = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
            resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
            sendFailedText = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
        voicePlayManager = AnimationImageManager.getInstance();
    }

    public void bindMessage(final MESSAGE message) {
        try {
            // Direction comes from the message itself, so a recycled holder follows the bound
            // message rather than the constructor argument.
            isSentByMe = message.msgType > 0;
            hasReadReceipt = message.getSendStatus() > 0;
            if (dateText != null) {
                // The date header is shown only for messages flagged by isLongMessage. It is
                // hidden with GONE so it takes no space.
                dateText.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeUtil.formatTime(message.getReadTime()));
                ChatPageState.getInstance().decorate(dateText, message);
            }
            if (isSentByMe) {
                voiceAnimView.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_right_voice_icon3));
                AvatarLoader.loadImage(UserSession.getHeadpho(), avatarView);
                // The read label appears only when both the send status is positive and the status
                // is 2. Any other combination hides it.
                if (hasReadReceipt && message.getStatus() == 2) {
                    readStatusText.setVisibility(View.VISIBLE);
                } else {
                    readStatusText.setVisibility(View.GONE);
                }
            } else {
                voiceAnimView.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_left_voice_icon3));
                AvatarLoader.loadAvatar(message.getUser_id(), avatarView);
                readStatusText.setVisibility(View.GONE);

            }
            // Zero hides the charge label. A value above 0.0001 gets a leading plus, so 5 shows as
            // +5, and a negative value such as -3 is printed as is.
            if (message.getDuration() != 0) {
                if (message.getDuration() > 0.0001) {
                    chargeText.setText("+" + message.getDuration());
                } else {
                    chargeText.setText(message.getDuration() + "");
                }
                chargeText.setVisibility(View.VISIBLE);
            } else {
                chargeText.setVisibility(View.GONE);
            }


            long time = message.getExpireTime();
            String seconds = time + MiChatApplication.getInstance().getApplicationContext().getString(R.string.michat_symbol_second);
            // Bubble width is a quadratic in the clip length in seconds. For 10 seconds: -0.04*100
            // + 4.526*10 + 75.214 = 116.474, truncated to 116, then scaled by density (116 pixels
            // at density 1, 232 at density 2). For 0 seconds it is 75.
            int textViewWidth = (int) (-0.04 * time * time + 4.526 * time + 75.214);
            textViewWidth = (int) (textViewWidth * density);
            messageText.setWidth(textViewWidth);
            voiceLengthText.setText(seconds);

            if (isSentByMe) {
                // Status 1 shows the spinner unless the read time has timed out, 2 clears all send
                // indicators, and 3 offers resend plus an optional error text. Any other value
                // leaves the views as the previous binding left them.
                switch (message.getStatus()) {
                    case 1:
                        // Once the timeout passes, the spinner is swapped for the resend button
                        // even though the status is still 1.
                        if (TimeUtil.isTimeout(message.getReadTime())) {
                            sendingProgress.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (VoiceMessageViewHolder.this.resendClickListener != null) {
                                        resendClickListener.onResendClick(message);
                                    }
                                }
                            });
                        } else {
                            sendingProgress.setVisibility(View.VISIBLE);
                            resendButton.setVisibility(View.GONE);
                        }
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 2:
                        sendingProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.GONE);
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 3:

                        sendingProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (VoiceMessageViewHolder.this.resendClickListener != null) {
                                    resendClickListener.onResendClick(message);
                                }
                            }
                        });
                        // The value returned by getFileSize is used here as the failure code. Zero
                        // means no error text.
                        int failCode = message.getFileSize();
                        if (failCode == 0) {
                            sendFailedText.setVisibility(View.GONE);
                        } else {
                            // Error text is shown only for codes from 120001 to 120099, excluding
                            // 120004 and 120005, and only when getSnapshotUrl is non-empty. For
                            // example, 120010 with text shows that text, while 120004 hides it.
                            if (failCode >= 120001 && failCode < 120100 && failCode != 120004 && failCode != 120005) {
                                if (!StringUtils.isEmpty(message.getSnapshotUrl())) {
                                    sendFailedText.setVisibility(View.VISIBLE);
                                    sendFailedText.setText(message.getSnapshotUrl());

                                } else {
                                    sendFailedText.setVisibility(View.GONE);
                                }


                            } else {
                                sendFailedText.setVisibility(View.GONE);
                            }
                        }


                        break;
                }

            }
            // The listener captures this binding's message, so each rebind replaces it and taps
            // always act on the current message.
            this.messageText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (VoiceMessageViewHolder.this.messageClickListener != null) {
                        messageClickListener.onMessageClick(message);
                    }
                    if (isSentByMe) {
                        voiceAnimView.setBackgroundResource(rightIdleIcon);
                    } else {
                        voiceAnimView.setBackgroundResource(leftIdleIcon);
                    }
                    // The background is reset to the idle icon and then read back as an
                    // AnimationDrawable, so the idle resource must be an animation-list for this
                    // cast to succeed.
                    currentAnimation = (AnimationDrawable) voiceAnimView.getBackground();
                    // If another row is recorded as playing, everything is stopped, this row
                    // becomes the playing position, and playback starts from scratch.
                    if (voicePlayManager.getPlayingPosition() != VoiceMessageViewHolder.this.getAdapterPosition()) {
                        //不是当前位置,全部停止,设置当前位置,开始播放
                        Log.e(TAG, "3333333");
                        PcmAudioPlayer.getInstance().stopPlayback(true);
                        currentAnimation.stop();
                        voicePlayManager.setPlayingPosition(getAdapterPosition());
                        playVoice(message, voiceAnimView, currentAnimation);
                    } else {
                        //已经是当前位置.
                        if (PcmAudioPlayer.getInstance().isPlaying()) {
                            //正在播放,那就停止
                            PcmAudioPlayer.getInstance().stopPlayback(true);
                            // A second tap on the row that is playing stops audio and animation
                            // and puts back the playing icon instead of starting again.
                            currentAnimation.stop();
                            Log.e(TAG, "11111");

                            if (isSentByMe) {
                                voiceAnimView.setBackgroundResource(rightPlayingIcon);
                            } else {
                                voiceAnimView.setBackgroundResource(leftPlayingIcon);
                            }

                        } else {
                            //没有播放,那么播放
                            Log.e(TAG, "222222");
                            // Same row but not playing: playback is stopped defensively, the
                            // position is re-recorded, and the clip is replayed.
                            currentAnimation.stop();
                            PcmAudioPlayer.getInstance().stopPlayback(true);
                            voicePlayManager.setPlayingPosition(getAdapterPosition());
                            playVoice(message, voiceAnimView, currentAnimation);
                        }

                    }

                }
            });

            this.messageText.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (VoiceMessageViewHolder.this.messageLongClickListener != null) {
                        messageLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so a plain click does not also fire
                    // after it.
                    return true;
                }
            });

            this.avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // listener is checked here at tap time, not at bind time, so a listener
                    // assigned after binding still receives the click.
                    if (listener != null)
                        listener.onAvatarClick(message);
                }
            });


        } catch (Exception e) {
            // Any failure during binding is only printed, which can leave the row partially
            // filled.
            e.printStackTrace();
        }
    }

    /**
     * Plays from the path in getRemoteUrl when that file exists. Otherwise it downloads first and
     * plays from the callback, so playback may start asynchronously.
     */
    public void playVoice(final MESSAGE message, final View view, final AnimationDrawable animation) {

        try {
            String path = message.getRemoteUrl();
            // An empty path or a path with no file behind it both go through the download branch.
            if (StringUtils.isEmpty(path) || !FileUtil.fileExists(path)) {
                // The download URL is read from the voice_url key of the JSON in getDesrc. A
                // missing key or malformed JSON throws and is only printed, so nothing plays.
                JSONObject js = new JSONObject(message.getDesrc());
                String url = js.getString("voice_url");
                message.setLocalFile(url);
                DownloadManager.getInstance().download(message, new ItemCallback() {
                    @Override
                    public void onResult(final ChatMessageBean chatMessageBean, String fileUrl) {
                        // 播放录音
                        if (FileUtil.getFileSize(new File(fileUrl)) > 0) {
                            // Only a non-empty downloaded file is announced on the EventBus and
                            // saved as the record body before playback.
                            EventBus.getDefault().post(new VoiceDownloadEvent(chatMessageBean.getUser_id(), chatMessageBean.getMsg_id(), chatMessageBean.getMsg_seq(), fileUrl));
                            //保存
                            ChatMessageHelper.setRecordBody(chatMessageBean, fileUrl);
                            playFile(view, animation, new File(fileUrl));
                        } else {
                            // A zero-size download shows a toast and logs the failure, and nothing
                            // is played.
                            ToastUtil.showToast("文件下载失败");
                            DebugLog.e("CustomVoiceFileDownloadUtils_1", "downloadFile size is 0");
                        }

                    }

                });


            } else {
                playFile(view, animation, new File(path));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Plays only while the top activity's name matches the chat activity class string. Otherwise
     * the call returns without playing or animating.
     */
    void playFile(final View view, final AnimationDrawable animation, File file) {

        try {
            if (AppUtils.getTopActivityName(MiChatApplication.getInstance()).equals("com.mm.michat.chat.ui.activity.MiChatActivity")) {
                if (!file.exists()) {
                    ToastUtil.showToast("语音文件不存在");
                    return;
                }
                // Files with an mp3 extension go to PcmAudioPlayer. Every other extension is
                // opened as a stream and handed to MediaUtil.
                if (FileUtil.getFileExtension(file.getPath()).equals("mp3")) {
                    PcmAudioPlayer.getInstance().play(file.getPath(), new PlaybackListener() {
                        @Override
                        public void start() {

                            // The start callback is posted to the view before it reaches mHandler.
                            // The complete callback below sends to mHandler directly.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "animal start");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = animation;
                                    mHandler.sendMessage(message);
                                }
                            });

                        }

                        @Override
                        public void complete() {
                            Log.i(TAG, "animal stop");
                            Message message = new Message();
                            message.what = 1;
                            message.obj = animation;
                            mHandler.sendMessage(message);
                        }
                    });

                } else {


                    // The stream is passed to MediaUtil and not closed here.
                    FileInputStream fileInput = new FileInputStream(file);
                    MediaUtil.getInstance().play(fileInput);
                    //设置动画
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            animation.start();
                        }
                    });

                    //设置播放完成操作
                    MediaUtil.getInstance().setStopListener(new MediaUtil.StopListener() {
                        @Override
                        public void onStop() {
                            // Playback end stops the animation and fixes it on frame 2, the same
                            // idle frame used by mHandler's stop case.
                            animation.stop();
                            animation.selectDrawable(2);
                        }
                    });

                }
            }

        } catch (Exception e) {
            // Playback errors are reported to the analytics library with the exception message and
            // then printed.
            MobclickAgent.reportError(MiChatApplication.getInstance(), "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    // what 0 starts the voice animation, what 1 stops it and shows the idle frame
    Handler mHandler = new Handler() {
        // The handler is created when the holder is constructed, so messages run on that thread's
        // looper.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    final AnimationDrawable animation = (AnimationDrawable) msg.obj;
                    animation.start();
                    break;
                case 1:
                    final AnimationDrawable animations = (AnimationDrawable) msg.obj;
                    animations.stop();
                    // Frame 2 must exist in the animation-list, or selectDrawable has no frame to
                    // show.
                    animations.selectDrawable(2);
                    break;
            }
        }
    };

    @Override
    public void applyStyle(ChatEvent style) {
        // dateText is used without a null check here, unlike in bindMessage.
        dateText.setTextSize(style.getDateHeaderTextSize());
        dateText.setTextColor(style.getDateHeaderTextColor());
        // These icon ids feed the tap handler in bindMessage, so styling has to happen before the
        // first tap.
        rightPlayingIcon = style.getRightPlayingIcon();
        leftPlayingIcon = style.getLeftPlayingIcon();
        rightIdleIcon = style.getRightIdleIcon();
        leftIdleIcon = style.getLeftIdleIcon();
        // Uses isSentByMe as currently set, which is the constructor value until bindMessage runs.
        // Only outgoing rows touch sendingProgress, since only they look it up.
        if (isSentByMe) {
            voiceAnimView.setBackgroundResource(rightPlayingIcon);
            messageText.setBackgroundDrawable(style.getOutgoingBubbleDrawable());
            if (style.getSendingProgressDrawable() != null)
                sendingProgress.setProgressDrawable(style.getSendingProgressDrawable());
            if (style.getSendingIndeterminateDrawable() != null)
                sendingProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
        } else {
            voiceAnimView.setBackgroundResource(leftPlayingIcon);
            messageText.setBackgroundDrawable(style.getIncomingBubbleDrawable());

        }
        // The avatar size is applied by changing the existing layout params and setting them back
        // so the view is laid out again.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }
}
