/*
 * Binds a voice chat message to a list row and plays its audio when the bubble is tapped.
 * bindMessage fills in the date, avatar, charge label, bubble width and send-status controls, and
 * installs the click handlers. A tap goes to playVoice, which plays the message's stored path if
 * that file exists; otherwise it looks the message up, downloads the sound through downloadAndPlay
 * and then calls playFile. The shared AnimationImageManager singleton remembers which adapter
 * position is playing, so a second tap on the same row can stop playback. applyStyle supplies the
 * idle and playing icon resources that the tap handler switches between.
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
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceHelper<MESSAGE extends ChatMessageBean> extends BaseMessageViewHolder<MESSAGE> implements ChatAdapter.ItemBinder {
    public static String TAG = VoiceHelper.class.getSimpleName();
    /**
     * Set from the constructor argument, then overwritten on every bind from the message type, so
     * it follows the last bound message.
     */
    public boolean isSelf;
    public AlxUrlTextView messageText;
    public TextView dateText;
    public CircleImageView avatar;
    /**
     * Incremented on every bindMessage call and used only for logging; it is not the adapter
     * position.
     */
    public int position;
    public ImageView voiceAnim;
    public TextView voiceLength;
    protected TextView isReadText;//是否已读
    protected boolean showReadStatus;//是否显示已读
    protected TextView chargeText;//消息消费
    /**
     * Drawable resource ids for the voice icon. They stay zero until applyStyle copies them from
     * the ChatEvent style.
     */
    public int rightIdleIcon;
    public int leftIdleIcon;
    public int rightPlayingIcon;
    public int leftPlayingIcon;
    public VoiceMessage voicePlayer;
    public ImageView readStatusImage; // 消息已读图标
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    /**
     * Taken from voiceAnim's background on each bubble tap, right after the playing icon is set.
     */
    public AnimationDrawable voiceAnimation;
    public boolean flagged;

    @Override
    public void bind(Object item) {
        // The cast erases to ChatMessageBean, so an item of any other type throws
        // ClassCastException here, before bindMessage's try block.
        bindMessage((MESSAGE) item);
    }

    public FileDescriptor fileDescriptor;
    public FileInputStream fileInputStream;
    public boolean enabled = false;
    /**
     * A singleton shared by all holders. Its stored playing position decides whether a tap stops
     * playback or starts it.
     */
    public AnimationImageManager voicePlayManager;

    public VoiceHelper(View view, boolean isSelf) {
        super(view);
        this.isSelf = isSelf;
        this.showReadStatus = false;
        position = 0;
        messageText = (AlxUrlTextView) view.findViewById(R.id.michat_tv_msgitem_message);
        dateText = (TextView) view.findViewById(R.id.michat_tv_msgitem_date);
        avatar = (CircleImageView) view.findViewById(R.id.michat_iv_msgitem_avatar);
        voiceAnim = (ImageView) view.findViewById(R.id.michat_iv_msgitem_voice_anim);
        voiceLength = (TextView) view.findViewById(R.id.michat_tv_voice_length);
        isReadText = (TextView) view.findViewById(R.id.txt_isread);
        chargeText = (TextView) view.findViewById(R.id.txt_charge);

        // readStatusImage is looked up only on incoming rows, and sendingProgress and resendButton
        // only on outgoing rows. The views that are not looked up stay null, so code that touches
        // them has to match the constructor's isSelf.
        if (!isSelf) {
            readStatusImage = (ImageView) view.findViewById(R.id.michat_iv_msgitem_read_status);
        } else {
            sendingProgress = (ProgressBar) view.findViewById(R.id.michat_pb_msgitem_sending);
            resendButton = (ImageButton) view.findViewById(R.id.michat_ib_msgitem_resend);
        }
        voicePlayManager = AnimationImageManager.getInstance();
    }

    public void bindMessage(final MESSAGE message) {
        try {
            position++;
            Log.i(TAG, "position = " + position);
            // Row direction comes from the message rather than the constructor flag: a msgType
            // above zero means outgoing. A sendStatus above zero enables the read label.
            isSelf = message.msgType > 0 ? true : false;
            showReadStatus = message.getSendStatus() > 0 ? true : false;
            // 是否需要显示时间
            if (dateText != null) {
                if (message.isLongMessage()) {
                    dateText.setVisibility(View.VISIBLE);
                } else {
                    dateText.setVisibility(View.GONE);
                }
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(TimeUtil.formatChatTime(message.getReadTime()));
                ChatPageState.getInstance().decorate(dateText, message);
            }
            //加载头像
            if (isSelf) {
                // Outgoing rows show the session user's own avatar; incoming rows load the avatar
                // by the message's user id.
                voiceAnim.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_right_voice_icon3));
                AvatarLoader.loadImage(UserSession.getHeadpho(), avatar);

                // The read label appears only for an outgoing message that has read status enabled
                // and status 2.
                if (showReadStatus && message.getStatus() == 2) {
                    isReadText.setVisibility(View.VISIBLE);
                } else {
                    isReadText.setVisibility(View.GONE);
                }
            } else {
                voiceAnim.setBackgroundDrawable(MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_left_voice_icon3));
                AvatarLoader.loadAvatar(message.getUser_id(), avatar);
                isReadText.setVisibility(View.GONE);
            }

            // Values above 0.0001 get a leading plus sign. Negative values print as they are, with
            // their own minus sign. Exactly zero hides the label.
            if (message.getDuration() != 0) {
                if (message.getDuration() > 0.0001)
                    chargeText.setText("+" + message.getDuration());
                else
                    chargeText.setText("" + message.getDuration());
                chargeText.setVisibility(View.VISIBLE);
            } else {
                chargeText.setVisibility(View.GONE);
            }


            long duration = message.getExpireTime();//录音的时长
            String text = duration + mContext.getString(R.string.michat_symbol_second);

            //        y = -0.04x^2 + 4.526x + 75.214
            messageText.setWidth((int) ((int) (-0.04 * duration * duration + 4.526 * duration + 75.214) * density));
            voiceLength.setText(text);
            if (isSelf) {
                // Only outgoing rows react to status. Status values other than 1, 2 and 3 leave
                // the progress and resend controls as they were from an earlier bind.
                switch (message.getStatus()) {
                    case 2: // sent
                        sendingProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.GONE);
                        break;

                    case 3: // failed, offer resend
                        sendingProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (resendClickListener != null)
                                    resendClickListener.onResendClick(message);
                            }
                        });
                        break;
                    case 1: // sending
                        // A message that is still sending but whose read time TimeUtil.isTimeout
                        // reports as timed out is shown like a failure and offered for resend.
                        if (TimeUtil.isTimeout(message.getReadTime())) {
                            sendingProgress.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (resendClickListener != null)
                                        resendClickListener.onResendClick(message);
                                }
                            });
                        } else {
                            sendingProgress.setVisibility(View.VISIBLE);
                            resendButton.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            // A tap first notifies the message listener, then swaps in the playing icon for this
            // row's direction, and then either stops or starts audio.
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageClickListener != null)
                        messageClickListener.onMessageClick(message);
                    if (isSelf) {
                        voiceAnim.setBackgroundResource(rightPlayingIcon);
                    } else {
                        voiceAnim.setBackgroundResource(leftPlayingIcon);
                    }
                    voiceAnimation = (AnimationDrawable) voiceAnim.getBackground();
                    // If this row is the one last marked as playing, playback stops and the idle
                    // icon returns when MediaUtil reports it is playing; otherwise the row is
                    // marked again and plays. Any other row takes over the playing position and
                    // plays.
                    if (voicePlayManager.getPlayingPosition() == getAdapterPosition()) {
                        if (MediaUtil.getInstance().isPlaying()) {
                            MediaUtil.getInstance().stop();
                            voiceAnimation.stop();
                            if (isSelf) {
                                voiceAnim.setBackgroundResource(rightIdleIcon);
                            } else {
                                voiceAnim.setBackgroundResource(leftIdleIcon);
                            }
                        } else {
                            voicePlayManager.setPlayingPosition(getAdapterPosition());
                            playVoice(message, voiceAnim, voiceAnimation);
                        }
                    } else {
                        voicePlayManager.setPlayingPosition(getAdapterPosition());
                        playVoice(message, voiceAnim, voiceAnimation);
                    }
                }
            });
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (messageLongClickListener != null)
                        messageLongClickListener.onMessageLongClick(message);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( listener != null)
                        listener.onAvatarClick(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void playVoice(final MESSAGE message, final View view, final AnimationDrawable animation) {
        // The remote URL is treated as a local file path. If that file exists, it plays directly
        // with no lookup or download.
        if (!StringUtils.isEmpty(message.getRemoteUrl())) {
            File f = new File(message.getRemoteUrl());
            if (f.exists()) {
                playFile(view, animation, f);
                return;
            }
        }

        //本地没有查找到，远程下载
        findAndPlayVoice(message, view, animation);

    }

    public void findAndPlayVoice(MESSAGE item, final View view, final AnimationDrawable animation) {
        // Looks the message up using the row's direction and downloads the first match. A null or
        // empty result does nothing, and a failure is only reported to analytics and the debug
        // log.
        ChatMessageHelper.findMessageWithCallback(item, isSelf, new MessageListCallback() {
            @Override
            public void onMessagesLoaded(List<TIMMessage> messages) {
                if (messages == null || messages.size() == 0)
                    return;
                DebugLog.writeLog("VoiceViewHoder--查找语音消息", "findMessageEx Success messages" + messages.size());
                downloadAndPlay(messages.get(0), view, animation);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                MobclickAgent.reportError(mContext, "findMessageEx语音查找失败: 错误码:" + errorCode + "---错误提示" + errorMsg);
                DebugLog.writeLog("VoiceViewHoder--查找语音消息", "findMessageEx onError" + errorMsg + "errorcode" + errorCode);
            }
        });
    }

    void downloadAndPlay(final TIMMessage message, final View view, final AnimationDrawable animation) {

        try {
            // Assumes element 0 is a sound element. Any other element type throws a
            // ClassCastException, which the catch below reports.
            TIMSoundElem elem = (TIMSoundElem) message.getElement(0); //获取第一个元素
            final String path = ChatMessageHelper.buildBasePath(elem.getUuid());
            elem.getSoundToFile(path, new TIMCallBack() {//获取语音保存至指定文件
                @Override
                public void onError(int i, String s) {
                    //失败回调
                    MobclickAgent.reportError(mContext, "playVoice语音下载失败: 错误码:" + i + "---错误提示" + s);
                    DebugLog.writeLog("VoiceViewHoder--下载语音", "playVoice onError" + s + "errorcode" + i);
                }

                @Override
                public void onSuccess() {
                    //下载成功,播放文件
                    try {
                        // On success the path is stored on the message through setPeerBody and the
                        // file is played. A VoiceDownloadEvent carrying the peer, message id,
                        // sequence and path is then posted on EventBus.
                        ChatMessageHelper.setPeerBody(message, path);
                        playFile(view, animation, new File(path));
                        EventBus.getDefault().post(new VoiceDownloadEvent(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(), path));
                    } catch (Exception e) {
                        MobclickAgent.reportError(mContext, "playVoice下载成功语音播放异常 " + e.getMessage());
                        DebugLog.writeLog("VoiceViewHoder--下载语音", "playVoice onSuccess" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "playVoice语音播放异常 " + e.getMessage());
            DebugLog.writeLog("VoiceViewHoder", "playVoice Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(ChatEvent ce) {
        // dateText, voiceAnim, messageText and avatar must exist in the row layout, and on
        // outgoing rows so must sendingProgress.
        dateText.setTextSize(ce.getDateHeaderTextSize());
        dateText.setTextColor(ce.getDateHeaderTextColor());
        rightIdleIcon = ce.getRightIdleIcon();
        leftIdleIcon = ce.getLeftIdleIcon();
        rightPlayingIcon = ce.getRightPlayingIcon();
        leftPlayingIcon = ce.getLeftPlayingIcon();
        if (isSelf) {
            voiceAnim.setBackgroundResource(rightIdleIcon);
            messageText.setBackgroundDrawable(ce.getOutgoingBubbleDrawable());
            if (ce.getSendingProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(ce.getSendingProgressDrawable());
            }
            if (ce.getSendingIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(ce.getSendingIndeterminateDrawable());
            }
        } else {
            voiceAnim.setBackgroundResource(leftIdleIcon);
            messageText.setBackgroundDrawable(ce.getIncomingBubbleDrawable());
        }
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        params.width = ce.getAvatarWidth();
        params.height = ce.getAvatarHeight();
        avatar.setLayoutParams(params);
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the holder. what 0 starts the AnimationDrawable in obj, what 1 stops it and shows
     * frame 2 as the resting image, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AnimationDrawable animationDrawable = (AnimationDrawable) msg.obj;
                    animationDrawable.start();
                    break;
                case 1:
                    AnimationDrawable animationDrawable1 = (AnimationDrawable) msg.obj;
                    animationDrawable1.stop();
                    animationDrawable1.selectDrawable(2);
                    break;
            }
        }
    };

    void playFile(final View view, final AnimationDrawable animation, File file) {
        try {

            // Playback happens only while the top activity is the chat activity named here. From
            // any other screen the method returns without playing.
            String pkg = AppUtils.getTopActivityName(MiChatApplication.getInstance());
            if (pkg.equals("com.mm.michat.chat.ui.activity.MiChatActivity")) {
                if (file.exists()) {

                } else {
                    ToastUtil.showToast("语音文件不存在");
                    return;
                }

                // Files with the mp3 extension go to PcmAudioPlayer, whose start and complete
                // callbacks drive the animation through mHandler. Other files are opened as a
                // stream and passed to MediaUtil; the animation is started through view.post and
                // stopped on frame 2 by the stop listener.
                if (FileUtil.getFileExtension(file.getPath()).equals("mp3")) {
                    PcmAudioPlayer.getInstance().play(file.getPath(), new PlaybackListener() {
                        @Override
                        public void start() {
                            // start() is first posted to the view, which then sends what 0 to
                            // mHandler; complete() sends what 1 to mHandler directly.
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
                    FileInputStream stream = new FileInputStream(file);//创建一个用于读取音频数据的文件FileInputStream
                    MediaUtil.getInstance().play(stream);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            animation.start();
                        }
                    });
                    MediaUtil.getInstance().setStopListener(new MediaUtil.StopListener() {
                        @Override
                        public void onStop() {
                            animation.stop();
                            animation.selectDrawable(2);
                        }
                    });
                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 下载语音到本地
     */
    public static void downloadVoiceMessage(final TIMMessage message) {
        // Performs the same download as downloadAndPlay but without playback. It saves the sound
        // to the uuid-based path, records it with setPeerBody and posts a VoiceDownloadEvent.
        // Errors are only logged, and because the method is static it needs no holder.
        try {
            TIMSoundElem elem = (TIMSoundElem) message.getElement(0); //获取第一个元素
            final String path = ChatMessageHelper.buildBasePath(elem.getUuid());
            elem.getSoundToFile(path, new TIMCallBack() {//获取语音保存至指定文件
                @Override
                public void onError(int i, String s) {
                    //失败回调
                    DebugLog.writeLog("VoiceViewHoder--downloadVoiceMessage", "downloadVoiceMessage onError" + s + "errorcode" + i);
                }

                @Override
                public void onSuccess() {
                    //下载成功,保存路径并通知
                    try {
                        ChatMessageHelper.setPeerBody(message, path);
                        EventBus.getDefault().post(new VoiceDownloadEvent(message.getConversation().getPeer(), message.getMsgId(), message.getSeq(), path));
                    } catch (Exception e) {
                        MobclickAgent.reportError(MiChatApplication.getInstance(), "playVoice下载成功语音播放异常 " + e.getMessage());
                        DebugLog.writeLog("VoiceViewHoder--下载语音", "playVoice onSuccess" + e.getMessage());
                        e.printStackTrace();
                    }
                    // Logged even when storing the path or posting the event threw above.
                    DebugLog.writeLog("VoiceViewHoder--downloadVoiceMessage", "downloadVoiceMessage onSuccess");
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

}
