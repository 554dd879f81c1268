/*
 * A chat input bar that switches between text entry, hold-to-talk voice input and bottom panels
 * (emoticons, gifts, images, plug-ins) held in a FuncLayout keyed by integer. The constructor
 * inflates the layout, binds views through ButterKnife and then registers listeners. Button
 * handlers pick a panel key, toggle it against the soft-keyboard state and set its height.
 * Soft-keyboard callbacks from AutoHeightLayout and the back key lead to reset, which hides the
 * keyboard and the panels. The ignoreBackKey flag carries state from the edit text's back-key
 * callback to the next dispatched back key, and the call buttons hand off to the hosting
 * MiChatActivity.
 */
package com.mm.michat.chat.ui.emoticons;

import unnamed.DeviceUtils;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;

import unnamed.DemandPhotoDialog;
import unnamed.EmoticonPageSetManager;
import unnamed.KeyboardUtil;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.UmengEventReporter;
import unnamed.UserSession;

public class QqEmoticonsKeyBoard extends AutoHeightLayout implements
        EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnIndicatorListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_KEY_DEFAULT = 1;

    /**
     * 礼物
     */
    public static final int FUNC_KEY_GIFTS = 2;

    /**
     * 照片
     */
    public static final int FUNC_KEY_IMAGE = 3;

    /**
     * 表情
     */
    public static final int FUNC_KEY_EMOTICON = 6;

    /**
     * 其他插件
     */
    public static final int FUNC_KEY_PLUG = 7;

    protected LayoutInflater mInflater;

    protected EmoticonsFuncView funcView;
    protected EmoticonsIndicatorView indicatorView;
    protected QqEmoticonsToolBarView toolBar;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.btn_plus)
    public Button btnPlus;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;
    @BindView(R.id.btn_sendgifts)
    public ImageView btn_sendgifts;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    @BindView(R.id.btn_voice)
    public Button btnVoice;
    @BindView(R.id.btn_emoticon)
    public Button btnEmoticon;
    @BindView(R.id.btn_talk)
    public TextView btnTalk;
    @BindView(R.id.btn_call_audio)
    public ImageView btn_call_audio;
    @BindView(R.id.et_chat)
    public EmoticonsEditText etChat;
    @BindView(R.id.ly_kvml)
    public FuncLayout lyKvml;
    /**
     * Panel heights in dp, converted to pixels with ScreenUtil.dpToPx when btn_emoticon and
     * btn_plug open their panels.
     */
    public final int EMOTICON_HEIGHT_DP = 256;
    public final int PLUG_HEIGHT_DP = 240;
    /**
     * Set by onBackKeyClick so that the back key event that reaches dispatchKeyEvent afterwards is
     * swallowed once instead of triggering a second reset.
     */
    protected boolean ignoreBackKey = false;

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must run before initView and initEmoticons, because both use etChat and lyKvml,
        // which ButterKnife fills in.
        ButterKnife.bind(this, mInflater.inflate(R.layout.view_keyboard_qq, this));
        initView();
        initEmoticons();
    }

    protected void initView() {
        etChat.setOnBackKeyClickListener(this);
    }


    protected void initEmoticons() {
        initFuncViews();
        bindInputListeners();
    }

    protected void showEmoticonFunc() {
        View view = createEmoticonView();
        // Registers the emoticon layout under the gifts key, so a later
        // showFuncLayout(FUNC_KEY_GIFTS) toggles this view.
        lyKvml.addFuncView(FUNC_KEY_GIFTS, view);
    }

    protected View createEmoticonView() {
        return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    /**
     * Adds the emoticon panel under FUNC_KEY_EMOTICON, then looks up the pager, indicator and
     * toolbar from this layout and makes this class their listener, so page swipes, toolbar taps
     * and panel changes all come back here.
     */
    protected void initFuncViews() {
        View funcEmoticonView = createFuncView();
        lyKvml.addFuncView(FUNC_KEY_EMOTICON, funcEmoticonView);
        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        toolBar = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        funcView.setOnIndicatorListener(this);
        toolBar.setOnToolBarItemClickListener(this);
        lyKvml.setOnFuncChangeListener(this);
    }

    protected View createFuncView() {
        return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    protected void bindInputListeners() {

        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores focusability on touch when the field is not focused; returning false
                // still lets the edit text handle the touch normally.
                if (!etChat.isFocused()) {
                    etChat.setFocusable(true);
                    etChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        etChat.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps send and plus mutually exclusive: any text shows send and hides plus, and
                // an empty field does the reverse. showTextInputState applies the same rule.
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setVisibility(VISIBLE);
                    btnPlus.setVisibility(GONE);
                } else {
                    btnSend.setVisibility(GONE);
                    btnPlus.setVisibility(VISIBLE);
                }

            }
        });
    }

    /**
     * Adds one toolbar item per page set, in list order, and then hands the manager to the pager;
     * a null manager skips the toolbar but is still passed to funcView.setAdapter.
     */
    public void setAdapter(EmoticonPageSetManager pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBar.addToolItemView(pageSetEntity);
                }
            }
        }
        funcView.setAdapter(pageSetAdapter);
    }

    public void addFuncView(int key, View func) {
        lyKvml.addFuncView(key, func);
    }

    /**
     * Hides the soft keyboard, then the panels, then runs the onKeyboardReset hook; the back key,
     * voice mode and keyboard close all pass through here.
     */
    public void reset() {
        KeyboardUtil.hideKeyboard(getContext());
        lyKvml.hideAllFuncView();
        onKeyboardReset();
    }

    /**
     * Empty hook that subclasses can override to react whenever the keyboard resets or the panel
     * key changes.
     */
    public void onKeyboardReset() {
    }

    protected void showFuncLayout(int key) {
        // The open or close decision is left to lyKvml, which receives the current soft-keyboard
        // state and the edit text along with the key.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
    }

    @Override
    public void onFuncChange(int key) {
        // Each panel change first runs the onKeyboardReset hook.
        onKeyboardReset();

        switch (key) {
            case FUNC_KEY_EMOTICON:
                break;
        }
    }

    /**
     * Resizes the panel container, then calls the superclass onSoftKeyboardPop directly. This
     * bypasses this class's override, so it neither forces the panel visible nor reports a key
     * change. The cast requires lyKvml to sit inside a LinearLayout.
     */
    protected void setFuncViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        layoutParams.height = height;
        lyKvml.setLayoutParams(layoutParams);
        super.onSoftKeyboardPop(height);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        lyKvml.updateHeight(height);
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        // When the soft keyboard appears, the panel container is made visible and
        // Integer.MIN_VALUE is reported. That value matches none of the FUNC_KEY constants, so
        // only the reset hook runs.
        super.onSoftKeyboardPop(height);
        lyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void onSoftKeyboardClose() {
        super.onSoftKeyboardClose();
        // If only the soft keyboard was showing, closing it resets everything; otherwise a panel
        // is open and its key is reported instead.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    public void setFuncStateListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addOnFuncKeyBoardListener(listener);
    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        // Passes the uuid of the new page set to the toolbar so its selected button follows the
        // pager.
        toolBar.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onIndicatorShow(int position, PageSetEntity pageSetEntity) {
        indicatorView.selectPage(position, pageSetEntity);
    }

    @Override
    public void onIndicatorMove(int position, int count, PageSetEntity pageSetEntity) {
        indicatorView.switchPage(position, count, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Toolbar taps drive the pager, the reverse direction of onPageSetChanged.
        funcView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        // Acts only when the panel container is showing; the flag then stops dispatchKeyEvent from
        // resetting a second time for the same back key.
        if (lyKvml.isShown()) {
            ignoreBackKey = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For the back key, a pending ignoreBackKey is cleared and the key is consumed. Otherwise
        // an open panel is reset and the key is consumed, and failing that the superclass handles
        // it. All other keys go to the superclass unchanged.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (ignoreBackKey) {
                    ignoreBackKey = false;
                } else if (lyKvml.isShown()) {
                    reset();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return funcView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return indicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return toolBar;
    }

    public void setBtnTalkOnTouchListener(OnTouchListener onTouchListener) {
        btnTalk.setOnTouchListener(onTouchListener);
    }

    public TextView getBtnTalk() {
        return btnTalk;
    }

    @OnClick(R.id.btn_voice)
    public void btn_voice() {
        // A visible edit text means text mode, so the press switches to voice: panels and keyboard
        // close first and the talk button replaces the field. Otherwise the keyboard opens and
        // text mode is restored.
        if (etChat.getVisibility() == View.VISIBLE) {
            reset();//关闭面板
            showVoiceInputState();
        } else {
            DeviceUtils.showKeyboard(etChat.getContext(), etChat);//打开键盘
            showTextInputState();
        }
    }

    /**
     * Called after every panel button, so opening a panel always returns the bar from voice mode
     * to text mode.
     */
    private void showTextInputState() {
        btnVoice.setBackgroundResource(R.drawable.chat_voice_icon);
        etChat.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(etChat.getText())) {
            btnSend.setVisibility(View.VISIBLE);//发送显示
            btnPlus.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.GONE);
            btnPlus.setVisibility(View.VISIBLE);//＋号显示
        }
    }

    /**
     * Voice mode hides send regardless of typed text; the text is not cleared and stays in the
     * hidden field.
     */
    private void showVoiceInputState() {
        btnVoice.setBackgroundResource(R.drawable.chat_keyboard_icon);
        btnTalk.setVisibility(View.VISIBLE);
        etChat.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        btnPlus.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_sendgifts)
    public void btn_sendgifts() {
        UmengEventReporter.getInstance().reportGiftMenu("show_gift_menu");

        // The gift and image buttons show pressed and normal icons in opposition, so selecting one
        // resets the other.
        btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_p);
        btnImage.setImageResource(R.drawable.chat_sendpic_icon_n);

        showFuncLayout(FUNC_KEY_GIFTS);
        // Height in pixels is the screen width minus 36dp, divided by 4 with integer division,
        // times 3, plus 70dp. For example, at 1080px wide and 3px per dp: (1080 - 108) / 4 * 3 +
        // 210 = 939px. The next lines convert it to dp and back before use, so the final value
        // depends on rounding in ScreenUtil.
        int deHeight = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dpToPx(mContext, 36f)) / 4 * 3 + ScreenUtil.dpToPx(mContext, 70f);
        ScreenUtil.pxToDp(mContext, deHeight);
        setFuncViewHeight(ScreenUtil.dpToPx(getContext(), ScreenUtil.pxToDp(mContext, deHeight)));
        showTextInputState();
    }

    @OnClick(R.id.btn_image)
    public void btn_image() {
        btnImage.setImageResource(R.drawable.chat_sendpic_icon_p);
        btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_n);

        showFuncLayout(FUNC_KEY_IMAGE);
        setFuncViewHeight(ScreenUtil.dpToPx(getContext(), 90f));
        showTextInputState();
    }

    @OnClick(R.id.btn_emoticon)
    public void btn_emoticon() {
        showFuncLayout(FUNC_KEY_EMOTICON);
        setFuncViewHeight(ScreenUtil.dpToPx(getContext(), EMOTICON_HEIGHT_DP));
        showTextInputState();
    }

    @OnClick(R.id.btn_plus)
    public void btn_plug() {
            showFuncLayout(FUNC_KEY_PLUG);
            setFuncViewHeight(ScreenUtil.dpToPx(getContext(), PLUG_HEIGHT_DP));
            showTextInputState();
    }

    @OnClick(R.id.btn_quickreply)
    public void btnQuickreply() {
        // This view must be hosted by MiChatActivity; any other context makes the cast throw
        // ClassCastException.
        MiChatActivity activity = (MiChatActivity) getContext();
        new QuickReplyDialog().show(activity.supportFragmentManager());
    }

    @OnClick(R.id.btn_call_video)
    public void btn_camera() {
        // A notice is shown before calling only when the sex value is "2" and the
        // ladycallhintswitch preference is false. Confirming starts the video call, cancelling
        // does nothing, and the dialog is made non-cancelable. The preference key is handed to the
        // dialog through setSwitchKey.
        if (UserSession.getSex().equals("2")) {
            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
            if (!preferenceStore.getBoolean("ladycallhintswitch", false)) {
                DemandPhotoDialog inforMationDialog = new DemandPhotoDialog(getContext());
                inforMationDialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        startCall(1000);
                    }
                });
                inforMationDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {

                    @Override
                    public void onCancel() {
                    }
                });
                inforMationDialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {

                    @Override
                    public void onChecked(boolean isChecked) {

                    }
                });
                inforMationDialog.setSwitchKey("ladycallhintswitch");
                inforMationDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");

                inforMationDialog.setCancelable(false);

                inforMationDialog.show();
            } else {
                startCall(1000);
            }
        } else {
            startCall(1000);
        }
    }

    // 1000 starts a video call, 1001 an audio call
    private void startCall(int callType) {
        // The branches differ only in the type passed to startCallCheck, and any value other than
        // 1000 or 1001 does nothing. Both need a MiChatActivity context and take the peer's userid
        // from its friend info.
        if (callType == 1001) {
            MiChatActivity activity = (MiChatActivity) getContext();
            OtherUserInfoReqParam temp = activity.getFriendInfoParam();
            activity.startCallCheck(getContext(), 1001, temp.userid, "message");
        } else if (callType == 1000) {
            MiChatActivity activity = (MiChatActivity) getContext();
            OtherUserInfoReqParam temp = activity.getFriendInfoParam();
            activity.startCallCheck(getContext(), 1000, temp.userid, "message");
        }
    }

    @OnClick(R.id.btn_call_audio)
    public void btn_call_audio() {
        // Same flow as btn_camera, using 1001 for an audio call.
        if (UserSession.getSex().equals("2")) {
            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
            if (!preferenceStore.getBoolean("ladycallhintswitch", false)) {
                DemandPhotoDialog inforMationDialog = new DemandPhotoDialog(getContext());
                inforMationDialog.setConfirm("我知道了", new DemandPhotoDialog.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        startCall(1001);
                    }
                });
                inforMationDialog.setCancel("取消", new DemandPhotoDialog.CancelCallback() {

                    @Override
                    public void onCancel() {
                    }
                });
                inforMationDialog.setCheckbox("下次不在提醒!", new DemandPhotoDialog.CheckedCallback() {

                    @Override
                    public void onChecked(boolean isChecked) {

                    }
                });
                inforMationDialog.setSwitchKey("ladycallhintswitch");
                inforMationDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");

                inforMationDialog.setCancelable(false);

                inforMationDialog.show();
            } else {
                startCall(1001);
            }

        } else {
            startCall(1001);
        }

    }

    public Button getBtnSend() {
        return btnSend;
    }

}
