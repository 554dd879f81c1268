/*
 * Runs the overlay of a live room screen for both the host and the viewers: the chat list, the
 * online-member strip, the gift panel, the follow and share buttons, the floating hearts and the
 * keyboard input bar. Room engine callbacks from RoomEventCallback drive the flow. A host's
 * successful publish reports room creation and then joining, a viewer's login reports joining, and
 * a join success starts a timer that polls online members every ten seconds through the
 * main-thread mHandler. Incoming room messages pass through LiveRoomMessageSender into
 * mMsgHandler, which appends chat lines, plays gift animations and applies mute, unmute and
 * removal. Much of the state is static and shared, both the lists and adapters declared here and
 * LiveConstants fields such as isHost, liveInfo, memberJoin and interactionCount, and
 * releaseResources clears it when the session ends.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

import unnamed.GuideMaskBuilder;
import unnamed.GuideMask;
import unnamed.GuideMaskListener;
import unnamed.GuideViewCallback;
import unnamed.GuideViewOptions;
import unnamed.Logger;
import unnamed.SingleButtonDialog;
import unnamed.ChatIntentManager;
import unnamed.FollowRequest;
import unnamed.KeyboardUtil;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.BottomPopup;
import unnamed.ActivityNavigator;
import unnamed.GiftApi;
import unnamed.LiveNavigator;
import unnamed.LiveChatMessageAdapter;
import unnamed.TopMemberAdapter;
import unnamed.ShareCallback;
import unnamed.ItemClickCallback;
import unnamed.TextConfirmDialog;
import unnamed.StyledConfirmDialog;
import unnamed.HeadConfirmDialog;
import unnamed.UserInfoDialog;
import unnamed.HostOfflineEvent;
import unnamed.ExitRoomEvent;
import unnamed.LiveForceOfflineEvent;
import unnamed.LiveModeSwitchEvent;
import unnamed.LiveSendGiftEvent;
import unnamed.ForegroundEvent;
import unnamed.LiveNoSpeakEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveImageLoader;
import unnamed.ActivityLifecycleHelper;
import unnamed.UserSession;
import unnamed.ChatListCache;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.SafeJsonParser;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.DebugLog;
import unnamed.LiveRoomChatManager;
import unnamed.RoomEventCallback;
import unnamed.BeautyDialog;
import unnamed.BeautyFilterDialog;
import unnamed.KeywordFilter;
import unnamed.LiveRoomMessageSender;
import unnamed.InputLayoutController;
import unnamed.ClearEventListener;
import unnamed.TouchEventListener;
import org.greenrobot.eventbus.Subscribe;

public class RoomFragment extends RoomBaseFragment implements View.OnClickListener, RoomEventCallback {

    /**
     * These six fields are static, so every instance shares them and they outlive any one fragment
     * view. releaseResources clears and nulls the adapters and lists, and initData recreates the
     * lists only when it finds them null.
     */
    public static PowerfulRecyclerView chatListView;
    public static HorizontialListView onlineUserTopList;
    public static TopMemberAdapter onlineUserAdapter;
    public static LiveChatMessageAdapter chatAdapter;
    /**
     * Starts null. initData creates it, resetOldData empties it when a viewer switches rooms, and
     * releaseResources clears it and sets it back to null.
     */
    public static ArrayList<ChatEntity> chatEntities = null;
    /**
     * Searched by findOnlineMember. It holds nothing until someone fills it, and it follows the
     * same create, clear and null cycle as chatEntities.
     */
    public static ArrayList<LiveOnlineMemberEntity> onlineMemberEntities = null;

    RelativeRootView rootView;
    private GiftRootLayout giftRootLayout;
    private InputLayoutController inputLayoutController;
    HeartLayout heartLayout;
    LinearLayout chatListLayout;
    LinearLayout followLayout;
    LinearLayout offerTopLayout;
    private BottomPopup giftPopup;
    View bottomMenuLayout;
    /**
     * Holds the polling timer from startRefreshTimer. stopRefreshTimer sets it back to null, so a
     * null value means no poll is scheduled.
     */
    private Timer refreshTimer;
    private ImageView guideEndImage;
    ImageView shareImage;
    ImageView switchCameraImage;
    ImageView beautyImage;
    ImageView giftImage;
    ImageView exitImage;
    View sendMessageLayout;
    TextView sendMessageButton;
    TextView sendMsgText;
    TextView noticeTipsText;
    TextView hostNicknameText;
    TextView liveIdText;
    TextView offerValueText;
    TextView onlineUserNumText;
    CircleImageView hostHeadImage;
    EditText sendEdit;

    /**
     * Keeps the last text read from the input box by sendMessage, including text that was rejected
     * as empty.
     */
    String sendContent;

    /**
     * Logging tag taken from the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Creates the fragment with an empty argument bundle. The room it shows is described by static
     * LiveConstants fields, not by arguments.
     */
    public static RoomFragment newInstance() {
        Bundle args = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Gift list returned by the server. initGiftViews starts it as an empty placeholder, and the
     * fetch callback overwrites it.
     */
    private GiftsListsInfo giftsListInfo = null;
    /**
     * Gift panel content shown by showGiftPopup. It is created once in initGiftViews and reused
     * across room switches, where fetchGiftList calls reset on it.
     */
    private SendLiveGiftsViewPager sendGiftsViewPager = null;
    /**
     * A single request object reused for every gift list fetch from this fragment.
     */
    private GiftApi giftListRequest = new GiftApi();

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment before initView receives the root view.
        return R.layout.fragment_live_normal;
    }


    /**
     * Stays null until a create or join report succeeds and copies the share block into it. Until
     * then showShareDialog only shows a toast.
     */
    ShareInfo shareInfo = null;
    /**
     * Viewer and prize counters kept as strings. Each poll in fetchOnlineTopMembers refreshes
     * them, releaseResources passes them to the host exit screen, and they read "0" before the
     * first poll.
     */
    String lookNum = "0";
    String prizeNum = "0";
    /**
     * The current user's rank in the top list, copied from each poll. isAboveSelfRank compares
     * other users against it.
     */
    int self_current_order = 0;
    String[] blankTexts = {""};
    String[] extraTexts = new String[0];
    String[] spareTexts = new String[0];

    /**
     * Finds every overlay view, wires click handling to this fragment, and attaches the chat and
     * top-list adapters. It ends by setting up the input box, the input controller and the
     * keyboard listener, in that order.
     */
    @Override
    protected void initView(View rootView) {

        Log.i(TAG, "initView");

        // Registered here and unregistered only in releaseResources, so the subscriptions below
        // stay active while the session lasts, not just while the view exists.
        EventBus.getDefault().register(this);
        giftRootLayout = (GiftRootLayout) rootView.findViewById(R.id.giftRoot);
        shareImage = (ImageView) rootView.findViewById(R.id.img_live_share);
        giftImage = (ImageView) rootView.findViewById(R.id.img_live_gift);
        exitImage = (ImageView) rootView.findViewById(R.id.img_live_exit);
        sendMessageButton = (TextView) rootView.findViewById(R.id.img_live_send_message);
        heartLayout = (HeartLayout) rootView.findViewById(R.id.heart_layout);
        sendEdit = (EditText) rootView.findViewById(R.id.send_edit);
        sendMsgText = (TextView) rootView.findViewById(R.id.txt_send_msg);
        noticeTipsText = (TextView) rootView.findViewById(R.id.txt_notice_tips);
        chatListView = (PowerfulRecyclerView) rootView.findViewById(R.id.list_message);
        chatListLayout = (LinearLayout) rootView.findViewById(R.id.layout_list_message);
        offerTopLayout = (LinearLayout) rootView.findViewById(R.id.layout_offer_top);
        onlineUserTopList = (HorizontialListView) rootView.findViewById(R.id.list_online_user_top);
        sendEdit = (EditText) rootView.findViewById(R.id.send_edit);
        // The multi-line input type together with setSingleLine(false) lets long messages wrap
        // inside the input box instead of scrolling sideways.
        sendEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        sendEdit.setSingleLine(false);

        switchCameraImage = (ImageView) rootView.findViewById(R.id.img_swtich_camear);
        beautyImage = (ImageView) rootView.findViewById(R.id.img_beauty);
        switchCameraImage.setOnClickListener(this);
        beautyImage.setOnClickListener(this);

        hostHeadImage = (CircleImageView) rootView.findViewById(R.id.img_host_head_icon);
        hostHeadImage.setOnClickListener(this);
        hostNicknameText = (TextView) rootView.findViewById(R.id.txt_host_nickname);
        followLayout = (LinearLayout) rootView.findViewById(R.id.layout_follow);
        liveIdText = (TextView) rootView.findViewById(R.id.txt_live_id);
        offerValueText = (TextView) rootView.findViewById(R.id.txt_offer_value);
        onlineUserNumText = (TextView) rootView.findViewById(R.id.txt_online_user_num);
        onlineUserNumText.setOnClickListener(this);

        // Sizes the chat list and notice text from the display before the adapter is attached. It
        // must run after both views have been found above.
        adjustListLayout();
        // The adapter is built over the static chatEntities, which may still be null here if
        // initData has not created it yet.
        chatAdapter = new LiveChatMessageAdapter(getActivity(), chatEntities);
        chatListView.setAdapter(chatAdapter);
        chatAdapter.setClickListener(new ItemClickCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity data) {
                if (data != null) {
                    try {
                        // Tapping your own chat line opens the self dialog. Tapping anyone else's
                        // line first fetches that user's profile, and the member dialog opens only
                        // when the fetch succeeds.
                        if (data.getUserid().equals(UserSession.getUserid())) {
                            showSelfDialog();
                        } else {
                            loadUserProfile(data.getUserid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        onlineUserAdapter = new TopMemberAdapter(getActivity());
        onlineUserTopList.setAdapter(onlineUserAdapter);

        sendMessageLayout = (LinearLayout) rootView.findViewById(R.id.layout_send_message);
        bottomMenuLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom_menu);

        this.rootView = (RelativeRootView) rootView.findViewById(R.id.activity_main);
        this.rootView.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        giftImage.setOnClickListener(this);
        exitImage.setOnClickListener(this);
        sendMsgText.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        offerTopLayout.setOnClickListener(this);

        sendMessageLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);

        // Uses the same self-or-other split as the chat list, but takes the member straight from
        // the adapter without a network call. A wrong position or cast is only printed.
        onlineUserTopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LiveOnlineMemberEntity onlineMemberEntity = (LiveOnlineMemberEntity) onlineUserAdapter.getItems().get(position);
                    if (onlineMemberEntity.getUserId().equals(UserSession.getUserid())) {
                        showSelfDialog();
                    } else {
                        showMemberDialog(onlineMemberEntity, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Each tap adds one heart in a random colour, on top of the hearts that heartRunnable adds
        // once a second.
        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heartLayout.addHeart(randomColor());
            }
        });

        // Both initInputController and initKeyboardListener read fields assigned above, such as
        // rootView and sendEdit. The keyboard listener also uses inputLayoutController, so it has
        // to be set up second.
        initEditText();
        updateLiveIdText();

        initInputController();
        initKeyboardListener();
    }

    /**
     * Creates the controller over the root view and hands it the views that belong to the normal
     * overlay. It then installs a touch hook that closes the keyboard when a touch lands above the
     * input area.
     */
    void initInputController() {
        inputLayoutController = new InputLayoutController(getActivity(), rootView);
        inputLayoutController.bindViews(shareImage, giftImage, sendMessageButton, heartLayout, chatListView, switchCameraImage, beautyImage);
        // Both clear callbacks are empty, so starting or ending a screen clear triggers nothing in
        // this fragment.
        inputLayoutController.setIClearEvent(new ClearEventListener() {
            @Override
            public void onClearStart() {
            }

            @Override
            public void onClearEnd() {
            }
        });


        rootView.setTouchScreenEvent(sendEdit, new TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                if (KeyboardUtil.isKeyboardShown(sendEdit)) {
                    // keyboardHeight is above zero only while the layout listener sees the
                    // keyboard open. For example, with keyboardHeight 900, a touch at y 1000 gives
                    // 1000 - 1800 + 150 = -650, which sends message 2. A touch at y 1700 gives 50,
                    // so the keyboard stays open.
                    if (keyboardHeight > 0) {
                        // Touches above the input area close the keyboard
                        float currentY = motionEvent.getY() - keyboardHeight * 2 + 150;
                        if (currentY < 0) {
                            // Goes through mHandler, which hides the input bar, shows the bottom
                            // menu again and closes the keyboard on the main thread.
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Window height in pixels, read once when the keyboard listener is installed and used as the
     * fixed reference for every later layout pass.
     */
    int screenHeight = 0;

    /**
     * Watches every global layout pass to work out whether the soft keyboard is open. The result
     * is stored in keyboardHeight, and the input controller is switched to match.
     */
    void initKeyboardListener() {
        screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Keyboard height: screen height minus the bottom of the visible frame
                keyboardHeight = screenHeight - r.bottom;
                // A gap larger than a fifth of the screen counts as an open keyboard. For example,
                // with a 2000 px screen and a visible frame ending at 1200, the gap of 800 exceeds
                // 400. A gap of 100 from the navigation bar does not, and it resets keyboardHeight
                // to 0.
                if (Math.abs(keyboardHeight) > screenHeight / 5) {

                    // The input box height is added so that the touch test in initInputController
                    // covers the box as well as the keyboard.
                    keyboardHeight += sendEdit.getHeight();
                    if (inputLayoutController.isInputShown()) {
                        inputLayoutController.hideInput();
                    }

                } else {
                    keyboardHeight = 0;
                    if (!inputLayoutController.isInputShown()) {
                        // When the keyboard is closed and the controller's input is not shown, the
                        // overlay views are bound again, because this listener runs on every
                        // layout pass.
                        inputLayoutController.bindViews(shareImage, giftImage, sendMessageButton, heartLayout, chatListView, switchCameraImage, beautyImage);
                    }

                }
            }
        });
    }

    /**
     * Shows a one-page guide overlay. It cannot be dismissed by tapping elsewhere, and only a tap
     * on the end image inside the guide layout removes it. onPlayerLoginSuccess calls it after a
     * viewer joins.
     */
    void showGuideMask() {
        GuideMaskBuilder.with(getActivity()).setLabel(TAG).setPriority(1).addGuidePage(GuideViewOptions.newInstance().setEverywhereCancelable(false).setLayoutRes(R.layout.live_guide, new int[]{R.id.img_guide_end}).setOnLayoutInflatedListener(new GuideViewCallback() {
            @Override
            public void onLayoutInflated(View view, final GuideMask guideMask) {
                guideEndImage = (ImageView) view.findViewById(R.id.img_guide_end);
                guideEndImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideMask.remove();
                    }
                });
            }
        })).setOnGuideChangedListener(new GuideMaskListener() {
            @Override
            public void onShowed(GuideMask mask) {
                Log.i(TAG, "initMaskView  onShowed ");

            }

            @Override
            public void onRemoved(GuideMask mask) {
                Log.i(TAG, "initMaskView  onRemoved ");
            }
        }).show();
    }


    /**
     * Adds a length warning and makes the keyboard's send action behave like the send button.
     */
    void initEditText() {
        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged");
                // At 50 or more characters it only shows a toast on every change. The text itself
                // is not cut.
                if (s.length() >=maxMessageLength) {
                    ToastUtil.showToast("最大消息长度" + maxMessageLength);
                }

            }
        });

        sendEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // 4 is the IME send action
                boolean handled = false;
                if (actionId == 4) {
                    sendMessage();
                    handled = true;
                } else if (actionId == 0) {
                    handled = true;
                }

                return handled;
            }
        });
    }


    /**
     * Only logs. Timers, EventBus and the shared lists are released by releaseResources, not here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Does not call super, so the base fragment never receives a visibility hint through this
     * method.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Prepares the UI for the room in LiveConstants. Both first entry and switchRoom call it, so
     * each step must be safe to repeat: the lists are created only when null and the gift views
     * only once.
     */
    @Override
    protected void initData() {
        Log.i(TAG, "lazyFetchData chatMessages = " + chatEntities);

        try {
            // Makes this fragment the receiver of room events. switchRoom clears the listener
            // before calling this method, which sets it again.
            LiveRoomMessageSender.getInstance().setListener(this);
            // A fresh placeholder that the create or join report later replaces with the server's
            // parsed data. sendMessage reads it for the mute check in the meantime.
            LiveConstants.memberJoin = new LiveMemberJoin();
            // A host cannot send gifts, so the gift button is hidden. Viewers lose the camera and
            // beauty buttons instead and get the gift panel loaded.
            if (LiveConstants.isHost) {
                giftImage.setVisibility(View.GONE);
            } else {
                switchCameraImage.setVisibility(View.GONE);
                beautyImage.setVisibility(View.GONE);
                initGiftViews();
                fetchGiftList();
            }

            if (chatEntities == null) {
                chatEntities = new ArrayList<>();
            }

            if (onlineMemberEntities == null) {
                onlineMemberEntities = new ArrayList<>();
            }


            Log.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + onlineMemberEntities);

            // The host's own session data fills the header. Viewers use liveInfo and fall back to
            // the anchor id when the nickname is empty.
            if (LiveConstants.isHost) {
                LiveImageLoader.loadImage(UserSession.getHeadpho(), hostHeadImage);
                followLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(UserSession.getNickname())) {
                    hostNicknameText.setText(UserSession.getNickname());
                } else {
                    hostNicknameText.setText(UserSession.getUserid());
                }
            } else {
                if (!StringUtils.isEmpty(LiveConstants.liveInfo.nick_name)) {
                    hostNicknameText.setText(LiveConstants.liveInfo.nick_name);
                } else {
                    hostNicknameText.setText(LiveConstants.liveInfo.anchor);
                }
                LiveImageLoader.loadImage(LiveConstants.liveInfo.header, hostHeadImage);

                // The follow button shows only when isfollow is exactly "0". Any other value,
                // including an empty one, hides it.
                if (LiveConstants.liveInfo.isfollow.equals("0")) {
                    followLayout.setVisibility(View.VISIBLE);
                } else {
                    followLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }
    }

    /**
     * Routes each registered view by id. Any exception, including a failed cast of the activity,
     * is caught and logged so that a tap never crashes the screen.
     */
    @Override
    public void onClick(View view) {
        try {
            Log.i(TAG, "onClick");
            int id = view.getId();
            // Opening the input focuses the box before asking for the keyboard, and swaps the
            // bottom menu for the send bar.
            if (id == R.id.img_live_send_message) {
                sendEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(sendEdit, 0);
                sendMessageLayout.setVisibility(View.VISIBLE);
                bottomMenuLayout.setVisibility(View.GONE);
            } else if (id == R.id.txt_send_msg) {
                sendMessage();
            } else if (id == R.id.activity_main) {
                Log.i(TAG, "id == R.id.activity_main");
                KeyboardUtil.hideKeyboard(sendEdit);
                sendMessageLayout.setVisibility(View.GONE);
                bottomMenuLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.img_live_exit) {
                exitRoom();
            } else if (id == R.id.layout_follow) {
                // Passes true, so a successful follow also posts the follow chat notice and marks
                // liveInfo as followed.
                followAnchor(LiveConstants.liveInfo.anchor, true);
            } else if (id == R.id.img_swtich_camear) {
                // Flips the stored camera side and passes it to the room engine. The engine is not
                // read back, so this field is the only record of which camera is active.
                if (frontCamera) {
                    frontCamera = false;
                } else {
                    frontCamera = true;
                }
                ((ZegoLiveActivity) getActivity()).zegoLiveRoom.setFrontCam(frontCamera);
            } else if (id == R.id.img_beauty) {
                showBeautyDialog();
            } else if (id == R.id.img_live_gift) {
                showGiftPopup();
            } else if (id == R.id.img_live_share) {
                showShareDialog();
            } else if (id == R.id.layout_offer_top) {
                showOfferTopDialog();
            } else if (id == R.id.txt_online_user_num) {
                showOnlineMemberList();
            } else if (id == R.id.img_host_head_icon) {
                // The host sees the self dialog. A viewer gets the member dialog built from
                // liveInfo with the host style.
                if (LiveConstants.isHost) {
                    showSelfDialog();
                } else {
                    showHostDialog();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "onClick exception = " + e.toString());
        }
    }

    /**
     * Only a host whose session has a user name sees "ID: " plus that name. Viewers get the id
     * later, when reportJoinRoom succeeds.
     */
    void updateLiveIdText() {
        if (LiveConstants.isHost) {
            if (!StringUtils.isEmpty(UserSession.getUserName())) {
                liveIdText.setVisibility(View.VISIBLE);
                liveIdText.setText("ID: " + UserSession.getUserName());
            } else {
                liveIdText.setVisibility(View.GONE);
            }
        } else {
            liveIdText.setVisibility(View.GONE);
        }
    }

    /**
     * Character count at which the input box starts warning.
     */
    int maxMessageLength =50;
    /**
     * Sends the typed text as a chat message of type 4096, the same type that mMsgHandler appends
     * to the chat. The input bar closes before any check runs.
     */
    void sendMessage() {
        try {
            KeyboardUtil.hideKeyboard(sendEdit);
            sendMessageLayout.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
            // Hosts are never blocked. A viewer is blocked only when memberJoin exists and its
            // is_say equals "2", the value mMsgHandler sets when a mute message names this user.
            if (!LiveConstants.isHost && (LiveConstants.memberJoin != null && LiveConstants.memberJoin.getIs_say() != null && LiveConstants.memberJoin.getIs_say().equals("2"))) {
                ToastUtil.showToast("你已被禁言,禁言期间无法发送消息");
            } else {
                sendContent = sendEdit.getText().toString();
                if (!StringUtils.isEmpty(sendContent)) {
                    LiveRoomChatManager.getInstance().sendCommonMsg(sendContent, 4096);
                    sendEdit.setText("");
                    // Counts as an interaction, which later makes exitRoom offer the follow
                    // prompt.
                    LiveConstants.interactionCount++;
                } else {
                    ToastUtil.showToast("发送内容不能为空");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Effective keyboard height in pixels plus the input box height, or 0 while the keyboard is
     * closed.
     */
    private int keyboardHeight = 0;

    /**
     * Fetches another user's profile and turns it into a member entity for the member dialog. On
     * failure it only logs, so the tap has no visible effect.
     */
    public void loadUserProfile(final String userId) {
        try {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userId;
            // Asks only for the friendship data and turns off the photo, trend, honor and gift
            // header parts of the response.
            param.getfriendly = "Y";
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";

            new UserInfoApi().getOtherUserInfo(param, new DataCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    handleUserInfo(data);
                }

                public void handleUserInfo(OtherUserInfoReqParam data) {
                    if (data != null) {
                        final LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
                        onlineMemberEntity.setNickName(data.nickname);
                        onlineMemberEntity.setUserId(userId);
                        onlineMemberEntity.setHeadUrl(data.smallheadpho);
                        onlineMemberEntity.setAge(data.age);
                        onlineMemberEntity.setSex(data.sex);
                        onlineMemberEntity.setSignature(data.memotext);
                        onlineMemberEntity.setYellow(data.vipInfo.yellow);
                        onlineMemberEntity.setBlue(data.vipInfo.blue);
                        onlineMemberEntity.setPurple(data.vipInfo.purple);
                        onlineMemberEntity.setRed(data.vipInfo.red);
                        onlineMemberEntity.setIs_follow(data.isfollow);

                        // A role of -1 keeps the style chosen from host, sex and rank, rather than
                        // the host style 5.
                        showMemberDialog(onlineMemberEntity, -1);
                    }
                }

                @Override
                public void onFail(int resultCode, String message) {
                    Logger.e(message + " userId = " + userId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    /**
     * Returns the first online member whose id matches the chat entity's user, or null when there
     * is no match. It also returns null when the list or the id is null, because the exception is
     * caught.
     */
    LiveOnlineMemberEntity findOnlineMember(ChatEntity chatEntity) {
        try {
            int foundIndex = -1;
            for (int i = 0; i < onlineMemberEntities.size(); i++) {
                if (chatEntity.getUserid().equals(onlineMemberEntities.get(i).getUserId())) {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex >= 0) {
                return onlineMemberEntities.get(foundIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * A host always gets a confirm dialog. A viewer who never interacted leaves at once. A viewer
     * with at least one interaction sees the follow prompt, named by nickname or by anchor id when
     * the nickname is empty.
     */
    public void exitRoom() {
        try {
            if (LiveConstants.isHost) {
                showExitConfirmDialog("是否确认结束直播");
            } else {

                // Staying long enough counts as one interaction. For example, leaving 150000 ms
                // after entry meets the 120000 ms limit and adds 1. With enterTimeMs still 0, the
                // difference is the whole clock, so it always adds.
                if (System.currentTimeMillis() - LiveConstants.enterTimeMs >=freeStayDurationMs) {
                    LiveConstants.interactionCount++;
                }
                if (LiveConstants.interactionCount > 0) {
                    // With liveInfo null and interactions above zero, neither the prompt nor
                    // releaseResources runs.
                    if (LiveConstants.liveInfo != null) {
                        if (StringUtils.isEmpty(LiveConstants.liveInfo.nick_name)) {
                            showExitFollowDialog("关注主播,精彩直播不再错过", LiveConstants.liveInfo.anchor, LiveConstants.liveInfo.header);
                        } else {
                            showExitFollowDialog("关注主播,精彩直播不再错过", LiveConstants.liveInfo.nick_name, LiveConstants.liveInfo.header);
                        }
                    }

                } else {
                    releaseResources(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the contribution ranking for the activity's room id. The activity must be a
     * ZegoLiveActivity, or the cast fails and is only printed.
     */
    void showOfferTopDialog() {
        try {
            DevoteTopDialog devoteTopDialog = new DevoteTopDialog(getActivity(), R.style.BottomDialogEx,((ZegoLiveActivity) getActivity()).roomId);
            devoteTopDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showOnlineMemberList() {
        try {
            OnlineMemberListDialog onlineMemberListDialog = new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).roomId);
            onlineMemberListDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first heart and then reused.
     */
    private Random random = null;

    /**
     * Each channel comes from nextInt(255), so it lies between 0 and 254.
     */
    private int randomColor() {
        if (random == null) {
            random = new Random();
        }
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    /**
     * Stops the automatic hearts while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(heartRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the automatic hearts 2 s after resume. heartRunnable then reposts itself every
        // second.
        handler.postDelayed(heartRunnable, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sizes the chat list and the notice text from the display. For example, on a 1080 x 1920
     * display the chat list becomes 640 wide and 640 tall, and the notice becomes 640 wide.
     */
    void adjustListLayout() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams chatParams = chatListView.getLayoutParams();
        chatParams.width = width / 2 + 100;
        chatParams.height = height / 3;
        chatListView.setLayoutParams(chatParams);

        ViewGroup.LayoutParams noticeFadeParams = noticeTipsText.getLayoutParams();
        noticeFadeParams.width = width / 2 + 100;
        noticeTipsText.setLayoutParams(noticeFadeParams);
    }

    /**
     * Schedules the periodic online-member poll. The first run comes after 1 s for a viewer or 5 s
     * for a host, and then every refreshIntervalMs (10 s).
     */
    public void startRefreshTimer() {
        // Cancels any running timer first, so repeated join or login callbacks never leave two
        // polls running.
        stopRefreshTimer();
        int delay = 1000;
        if (LiveConstants.isHost) {
            delay = 1000 * 5;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on a background thread, so it only sends message 1. mHandler
                // does the network calls and view updates on the main looper.
                mHandler.sendEmptyMessage(1);
            }
        }, delay, refreshIntervalMs);
    }

    /**
     * Cancels the poll and clears the field. It is safe to call when no timer exists.
     */
    public void stopRefreshTimer() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background-timeout timer. It is non-null only while a host's app is in the background.
     */
    private Timer countdownTimer = null;
    /**
     * Period between online-member polls, 10000 ms.
     */
    private int refreshIntervalMs = 1000 * 10;
    /**
     * Milliseconds left before the background timeout ends the room. stopBackgroundCountdown
     * restores it to the full timeout.
     */
    private int idleCountdown = LiveConstants.backgroundTimeoutMs;

    // Closes the room once the host has stayed in the background too long
    public void startBackgroundCountdown() {
        // Starting always cancels and resets any earlier countdown, so each trip to the background
        // gets the full allowance.
        stopBackgroundCountdown();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks start 100 ms after scheduling and repeat every 5 s, each taking 5000 ms
                // off. For example, a 30000 ms timeout reaches 0 on the sixth tick, about 25.1 s
                // after start.
                idleCountdown = idleCountdown - 1000 * 5;
                if (idleCountdown <= 0) {
                    // Once the count is at or below zero, every further tick sends message 0 again
                    // until releaseResources, run by that message, cancels this timer.
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, 100, 1000 * 5);
    }

    /**
     * Resets idleCountdown only when a timer existed. A stop without a start leaves the value
     * unchanged.
     */
    public void stopBackgroundCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                idleCountdown = LiveConstants.backgroundTimeoutMs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true, meaning the front camera, and is toggled on each tap of the switch button.
     */
    private boolean frontCamera = true;
    /**
     * Two minutes (120000 ms) in the room counts as an interaction when a viewer exits.
     */
    private long freeStayDurationMs = 1000 * 60 * 2;

    /**
     * Creates the gift placeholder and the gift pager only once. Later calls from initData during
     * a room switch keep the existing ones.
     */
    void initGiftViews() {
        if (giftsListInfo == null) {
            giftsListInfo = new GiftsListsInfo();
        }

        if (sendGiftsViewPager == null) {
            sendGiftsViewPager = new SendLiveGiftsViewPager(getActivity(), getChildFragmentManager());
        }
    }

    /**
     * Set after the first successful gift fetch. From then on the pager is only reset for the new
     * anchor and room instead of fetching again.
     */
    private boolean giftsLoaded = false;

    /**
     * Loads the gift list for the current anchor into the gift pager. After one success, later
     * calls just point the existing pager at the new anchor and room.
     */
    private void fetchGiftList() {
        try {
            if (giftsLoaded == true) {
                sendGiftsViewPager.reset(LiveConstants.liveInfo.anchor, LiveConstants.liveInfo.room_id);
                return;
            }
            // Passed as the request's islive value. GiftConstants supplies the list mode.
            String islive = "0";
            giftListRequest.getGiftsList(islive, GiftConstants.giftListMode, LiveConstants.liveInfo.anchor, new DataCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo data) {
                    handleGiftsList(data);
                }

                public void handleGiftsList(GiftsListsInfo data) {
                    Log.i(TAG, "getGiftsListByMode onSuccess  data = " + data);
                    giftsListInfo = data;
                    // A null result leaves giftsLoaded false, so the next call fetches again. The
                    // pager gets data only when liveInfo and its anchor are still set.
                    if (giftsListInfo != null) {
                        if (LiveConstants.liveInfo != null && LiveConstants.liveInfo.anchor != null) {
                            sendGiftsViewPager.setData(giftsListInfo, LiveConstants.liveInfo.anchor, GiftConstants.giftSendMode, LiveConstants.liveInfo.room_id);
                        }
                        giftsLoaded = true;
                    }
                }

                @Override
                public void onFail(int resultCode, String message) {
                    Log.i(TAG, "getGiftsListByMode onFail  error = " + resultCode + "  message = " + message);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One parameter object is reused for every slide-list request. Its page number is reset to 0
     * before each call.
     */
    private LiveListReqParam liveListRequestParam = new LiveListReqParam();

    /**
     * Linear scan of the shared slide list. It returns true when no entry has this room id, and
     * also when the list is empty.
     */
    boolean isRoomNotInList(String roomId) {
        for (int i = 0; i < LiveConstants.liveInfoList.size(); i++) {
            if (LiveConstants.liveInfoList.get(i).room_id.equals(roomId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Fetches the first page of live rooms and appends new entries to the shared slide list.
     * Viewers call it from every poll tick, so the slide list only grows during a session.
     */
    void fetchHostListToSlide() {
        liveListRequestParam.pagenum = 0;
        LiveRoomApi.getInstance().getLiveList(liveListRequestParam, new DataCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                handleHostList(data);
            }

            public void handleHostList(LiveListReqParam data) {
                Log.i(TAG, "onRefresh getHostListToSlide onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // The callback can arrive after the activity has finished. In that case nothing is
                // touched.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                        for (int i = 0; i < data.alldataList.size(); i++) {
                            // Only entries whose type is "0" are added. Rooms already present,
                            // compared by room id, are skipped, so repeated polls do not duplicate
                            // them.
                            if (data.alldataList.get(i).type.equals("0")) {
                                if (isRoomNotInList(data.alldataList.get(i).room_id)) {
                                    LiveConstants.liveInfoList.add(LiveConstants.liveInfoList.size(), data.alldataList.get(i));
                                    ((ZegoLiveActivity) getActivity()).refreshRoomSlide();
                                    Log.i(TAG, "getHostListToSlide size = " + LiveConstants.liveInfoList.size());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + resultCode + "|mesage|" + message);
            }
        });
    }

    /**
     * Converts a gift from a chat message or a local send into a GiftBean for the animation layer
     * and makes the layer visible if switchRoom had hidden it. A null gift shows nothing.
     */
    void showGiftAnimation(ChatEntity.GiftdataBean giftdataBean, String nickName, String headImage) {
        if (giftdataBean != null) {
            try {
                GiftBean giftBean = new GiftBean();
                giftBean.setGroup(giftdataBean.getCount());
                // Every animation starts with sort number 1. The group is the gift count.
                giftBean.setSortNum(1L);
                giftBean.setGiftImage(giftdataBean.getGifturl());
                giftBean.setGiftName("赠送主播  " + giftdataBean.getName());
                giftBean.setUserName(nickName);
                giftBean.setUserAvatar(headImage);
                giftRootLayout.addGift(giftBean);
                if (giftRootLayout.getVisibility() == View.GONE) {
                    giftRootLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the current user's own info dialog. Taps on yourself, in chat, the top list or the
     * host icon for a host, all end here.
     */
    void showSelfDialog() {
        try {
            UserInfoDialog userInfoDialog = new UserInfoDialog(getActivity(), R.style.CustomNewDialog);
            userInfoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a member entity from liveInfo and opens the member dialog with role 5, which forces
     * the host style. It does nothing when liveInfo is null.
     */
    void showHostDialog() {
        if (LiveConstants.liveInfo != null) {
            LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
            onlineMemberEntity.setNickName(LiveConstants.liveInfo.nick_name);
            onlineMemberEntity.setUserId(LiveConstants.liveInfo.anchor);
            onlineMemberEntity.setSex(LiveConstants.liveInfo.sex);
            onlineMemberEntity.setAge(LiveConstants.liveInfo.age);
            onlineMemberEntity.setHeadUrl(LiveConstants.liveInfo.header);
            onlineMemberEntity.setIs_follow(LiveConstants.liveInfo.isfollow);
            showMemberDialog(onlineMemberEntity, 5);
        }
    }

    /**
     * Chooses a style for the member dialog and handles its buttons. The host always gets 1. A
     * viewer gets 2 for the opposite sex, and for the same sex 3 when the other user ranks above
     * them and 4 otherwise. Any positive liveRole forces 5.
     */
    void showMemberDialog(final LiveOnlineMemberEntity onlineMemberEntity, int liveRole) {
        try {
            int dialogStyle = -1;
            if (LiveConstants.isHost) {
                dialogStyle = 1;
            } else {
                // The comparison assumes the entity's sex is set. A null throws, which the
                // surrounding catch turns into no dialog.
                if (!onlineMemberEntity.getSex().equals(UserSession.getSex())) {
                    dialogStyle = 2;
                } else {
                    if (isAboveSelfRank(onlineMemberEntity.getUserId())) {
                        dialogStyle = 3;
                    } else {
                        dialogStyle = 4;
                    }
                }
            }

            if (liveRole > 0) {//主播
                dialogStyle = 5;
            }

            if (dialogStyle > 0) {
                CustomDialogSytle5 userInfoDialog5 = new CustomDialogSytle5(getActivity(), R.style.CustomNewDialog, dialogStyle, onlineMemberEntity, new CustomDialogSytle5.OnItemClickListener() {

                    @Override
                    public void onClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE clickType) {
                        // Each button leads to a different flow: MANAGER opens the mute and remove
                        // sheet, GUARD opens the gift popup, and FOLLOW uses followUser with
                        // isAnchor false, so no chat notice is posted.
                        if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MANAGER)) {
                            showManageDialog(onlineMemberEntity.getUserId(), onlineMemberEntity.getNickName());
                        } else if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {
                            ActivityNavigator.startAccusationUserActivity(getActivity(), onlineMemberEntity.getUserId());
                        } else if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {
                            followUser(onlineMemberEntity, false);
                        } else if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                            ActivityNavigator.startUserInfoActivity(getActivity(), onlineMemberEntity.getUserId());
                        } else if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {
                            showGiftPopup();
                        } else if (clickType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                            // A private message creates the conversation in the chat cache before
                            // navigating, so the chat screen opens on an existing conversation.
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = onlineMemberEntity.getUserId();
                            ChatListCache.createConversation(otherUserInfoReqParam.userid);
                            ChatIntentManager.navToChat(getActivity(), otherUserInfoReqParam);
                        }

                        // The dialog is dismissed after every button, including types with no
                        // branch above.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

                userInfoDialog5.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Compares the user's 1-based position in the top list with the current user's order
    boolean isAboveSelfRank(String otherUserId) {
        // Position is 1-based: the first item in the top list has order 1. If the user is not in
        // the list, otherOrder stays -1.
        int otherOrder = -1;
        for (int i = 0; i < onlineUserAdapter.getItems().size(); i++) {
            if (((LiveOnlineMemberEntity) onlineUserAdapter.getItems().get(i)).getUserId().equals(otherUserId)) {
                otherOrder = i + 1;
                break;
            }
        }
        // True when the current user's order is smaller. For example, own order 2 against another
        // user's 5 gives true, and own order 0 against an absent user (-1) gives false.
        if (self_current_order < otherOrder) {
            return true;
        }
        return false;
    }

    /**
     * Created on first use and then reused, so its settings survive closing and reopening.
     */
    BeautyDialog beautyDialog = null;

    void showBeautyDialog() {
        try {
            if (beautyDialog == null) {
                beautyDialog = new BeautyDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    BeautyFilterDialog beautyFilterDialog = null;

    /**
     * Same lazy single instance as showBeautyDialog, for the filter dialog.
     */
    void showBeautyFilterDialog() {
        try {
            if (beautyFilterDialog == null) {
                beautyFilterDialog = new BeautyFilterDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyFilterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the share sheet only after a join or create report has filled shareInfo. A successful
     * share posts a type 4105 message, which mMsgHandler rewrites for the host.
     */
    void showShareDialog() {
        try {
            if (shareInfo != null) {
                new ShareBottomDialog(getContext(), shareInfo, new ShareCallback() {
                    @Override
                    public void onSuccess() {
                        LiveRoomChatManager.getInstance().sendCommonMsg("分享了直播", 4105);
                    }
                }).show(getFragmentManager());
            } else {
                ToastUtil.showToast("未获取到分享数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The height fits three rows of a four-column grid plus 105 dp. For example, with a 1080 px
     * screen and 1 dp = 3 px, (1080 - 96) / 4 = 246, times 3 = 738, plus 315 = 1053 px. The
     * integer division drops any remainder first.
     */
    void showGiftPopup() {
        int height = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 32.0F)) / 4 * 3 + ScreenUtil.dpToPx(getActivity(), 105.0F);
        // A new popup is built on every call around the same pager. Focusable is false and the
        // background alpha is 0.7.
        giftPopup = new BottomPopup.PopupBuilder(getActivity()).setSize(ScreenUtil.getScreenWidth(getActivity()), height).setContentView(sendGiftsViewPager).setFocusable(false).setBackgroundAlpha(0.7f).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("TAG", "onDismiss");

            }
        }).build().showAtLocation(giftImage, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Host exit confirmation. Confirm releases everything and finishes the activity, which also
     * opens the host exit screen. Cancel only closes the dialog.
     */
    void showExitConfirmDialog(String text) {
        new TextConfirmDialog(getActivity(), R.style.CustomDialog, text, new TextConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    releaseResources(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

    /**
     * Same flow as showExitConfirmDialog, built with the styled dialog class.
     */
    void showExitConfirmDialogAlt(String text) {
        new StyledConfirmDialog(getActivity(), R.style.CustomDialog, text, new StyledConfirmDialog.StyledConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    releaseResources(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

    /**
     * Offers "follow and leave" only to a viewer who does not follow the host yet, meaning
     * isfollow is "0". Both buttons end the session; confirm fires a follow request first.
     */
    void showExitFollowDialog(String text, String nickName, String headUrl) {
        try {
            if (LiveConstants.liveInfo.isfollow.equals("0")) {
                HeadConfirmDialog headConfirmDialog = new HeadConfirmDialog(getActivity(), R.style.CustomDialog, text, nickName, headUrl, new HeadConfirmDialog.HeadConfirmDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Log.i(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);
                        if (confirm) {
                            if (LiveConstants.liveInfo != null && LiveConstants.liveInfo.anchor != null) {
                                // Passes false, so a success only hides the button and shows a
                                // toast. The follow chat notice and the isfollow update need true.
                                // releaseResources then clears liveInfo before the request
                                // returns.
                                followAnchor(LiveConstants.liveInfo.anchor, false);
                            }
                            dialog.dismiss();
                            releaseResources(true);
                            Log.i(TAG, "exitRoomAndFollowHostDialog 1111");
                        } else {
                            dialog.dismiss();
                            Log.i(TAG, "exitRoomAndFollowHostDialog 2222");
                            releaseResources(true);
                        }
                    }
                });

                headConfirmDialog.setCancelText("退出").setSubmitText("关注并退出").setHighlighted(true).setCancelTextColor("#999999").setSubmitTextColor("#333333").show();
            } else {
                // A viewer who already follows leaves without a prompt.
                releaseResources(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every button of this dialog only dismisses it.
     */
    void showUserActionDialog(String userid, String nickname, String headimage) {
        new CustomDialogSytle4(getActivity(), R.style.CustomDialog, nickname, userid, headimage, new CustomDialogSytle4.OnItemClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE clickType) {
                if (clickType.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
                    dialog.dismiss();
                } else if (clickType.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {
                    dialog.dismiss();
                } else if (clickType.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                    dialog.dismiss();
                } else if (clickType.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                    dialog.dismiss();
                } else if (clickType.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

    /**
     * Management sheet for a host. Items are numbered from 1: 1 opens the manage history screen, 2
     * leads to mute (type 1) and 3 to removal from the room (type 2), each through a reason list.
     */
    void showManageDialog(final String userId, final String nickName) {
        ActionSheetDialog.OnSheetItemClickListener itemListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {

                switch (which) {
                    case 1:
                        LiveNavigator.openHostManager(getActivity());
                        break;
                    case 2:
                        showKickReasonDialog(1, userId, nickName);
                        break;
                    case 3:
                        showKickReasonDialog(2, userId, nickName);
                        break;
                    default:
                        break;
                }

            }
        };

        new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("管理历史", ActionSheetDialog.SheetItemColor.Blue, itemListener)
                .addSheetItem("禁言", ActionSheetDialog.SheetItemColor.Blue, itemListener)
                .addSheetItem("移除直播间", ActionSheetDialog.SheetItemColor.Blue, itemListener).show();
    }

    /**
     * Builds the confirmation text from the reason and the nickname, or the user id when the
     * nickname is empty. On confirm it sends type 1 as message 4101 (mute) or type 2 as message
     * 4100 (removal). Any other type shows the dialog but sends nothing.
     */
    void showKickConfirmDialog(final int type, final String userId, final String nickName, final String reason) {
        String tip = "";
        if (type == 1) {
            tip = "禁言?";
        } else if (type == 2) {
            tip = "移除房间?";
        }
        String text = "";
        if (StringUtils.isEmpty(nickName)) {
            text = "确认因“" + reason + "”将“" + userId + "”" + tip;
        } else {
            text = "确认因“" + reason + "”将“" + nickName + "”" + tip;
        }

        new StyledConfirmDialog(getActivity(), R.style.CustomDialog, text, new StyledConfirmDialog.StyledConfirmDialogListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    if (type == 1) {
                        LiveRoomChatManager.getInstance().sendCustomRemoveMsg(4101, userId, nickName, type, reason);
                    } else if (type == 2) {
                        LiveRoomChatManager.getInstance().sendCustomRemoveMsg(4100, userId, nickName, type, reason);
                    }

                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setSubmitText("确认").setCancelTextColor("#9a9a9a").setSubmitTextColor("#ffce21").show();
    }

    void showKickReasonDialog(final int type, final String userId, final String nickName) {
        // Four fixed reasons. The same array labels the sheet items and turns the chosen index
        // back into reason text.
        final String[] kickReasonList = new String[]{"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
        ActionSheetDialog.OnSheetItemClickListener itemListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The sheet index is taken as 1-based, like the switch in showManageDialog, so
                // item 1 maps to kickReasonList[0].
                String reason = kickReasonList[which - 1];
                showKickConfirmDialog(type, userId, nickName, reason);
                Log.i(TAG, "removedDialog nickName=" + nickName);
            }
        };
        ActionSheetDialog actionSheetDialog2 = new ActionSheetDialog(getActivity());
        actionSheetDialog2.builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem(kickReasonList[0], ActionSheetDialog.SheetItemColor.Blue, itemListener)
                .addSheetItem(kickReasonList[1], ActionSheetDialog.SheetItemColor.Blue, itemListener)
                .addSheetItem(kickReasonList[2], ActionSheetDialog.SheetItemColor.Blue, itemListener)
                .addSheetItem(kickReasonList[3], ActionSheetDialog.SheetItemColor.Blue, itemListener).show();
    }

    /**
     * Single-button notice. When needFinish is true the button finishes the activity, which is how
     * callers that used releaseResources(false) end the session after the user reads the message.
     */
    void showFinishDialog(Context context, String title, String text, final boolean needFinish) {
        new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, text, new SingleButtonDialog.OnSingleButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (needFinish) {
                    getActivity().finish();
                }
            }
        }).setDialogTitle(title).setContent(text).show();
    }

    /**
     * Single-button notice that only closes itself.
     */
    void showNoticeDialog(Context context, String title, String text) {
        new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, text, new SingleButtonDialog.OnSingleButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setDialogTitle(title).setContent(text).show();
    }

    /**
     * Follows a member from the member dialog. It returns silently for a null entity or id, and
     * the success callback changes only the entity's own follow flag.
     */
    void followUser(final LiveOnlineMemberEntity onlineMemberEntity, final boolean isAnchor) {
        try {
            if (onlineMemberEntity == null) {
                return;
            }

            if (onlineMemberEntity.getUserId() == null) {
                return;
            }

            new FollowRequest().follow(onlineMemberEntity.getUserId(), new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // When the followed member is the current host, the follow button on the
                    // header is hidden as well.
                    if (LiveConstants.liveInfo != null && onlineMemberEntity.getUserId().equals(LiveConstants.liveInfo.anchor)) {
                        followLayout.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast("关注成功");
                    onlineMemberEntity.setIs_follow("1");
                    // isAnchor true also posts a type 4106 notice and marks liveInfo as followed.
                    // The only call in this class passes false.
                    if (isAnchor) {
                        LiveRoomChatManager.getInstance().sendCommonMsg("关注了主播", 4106);
                        LiveConstants.liveInfo.isfollow = "1";
                    }

                }

                @Override
                public void onFail(int error, String msg) {
                    // Error -1 replaces the server text with a network failure message. Other
                    // errors show the server's own text.
                    if (error == -1) {
                        msg = "网络连接失败";
                        ToastUtil.showToast(msg);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    if (isAnchor) {
                        followLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Follows the host by id. Every success hides the follow button. Only forExit true also posts
     * the type 4106 notice and marks liveInfo followed, and only forExit true shows the button
     * again after a failure.
     */
    void followAnchor(String userId, final boolean forExit) {
        if (userId != null) {
            try {
                new FollowRequest().follow(userId, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        followLayout.setVisibility(View.GONE);
                        ToastUtil.showToast("关注成功");
                        if (forExit) {
                            LiveRoomChatManager.getInstance().sendCommonMsg("关注了主播", 4106);
                            LiveConstants.liveInfo.isfollow = "1";
                        }

                    }

                    @Override
                    public void onFail(int error, String msg) {
                        if (error == -1) {
                            msg = "网络连接失败";
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                        if (forExit) {
                            followLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Clears per-room viewer state before switchRoom loads the next room: the keyword filter,
     * hearts, counter text, entry time, interactions, and the chat and member lists. Hosts keep
     * their state.
     */
    void resetOldData() {
        try {
            if (!LiveConstants.isHost) {
                KeywordFilter.getInstance().reset();
                heartLayout.removeAllViews();
                // Resets the online count display to "1" until the next poll or join report
                // supplies the real number.
                onlineUserNumText.setText("1");
                if (liveIdText != null) {
                    liveIdText.setVisibility(View.GONE);
                }
                LiveConstants.enterTimeMs = 0;
                LiveConstants.interactionCount = 0;
                if (chatAdapter != null) {
                    chatAdapter.getData().clear();
                }
                if (chatEntities != null) {
                    chatEntities.clear();
                }
                if (onlineUserAdapter != null) {
                    onlineUserAdapter.clear();
                }
                if (onlineMemberEntities != null) {
                    onlineMemberEntities.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "resetOldData Exception = " + e.toString());
        }

    }

    /**
     * Ends the session in a fixed order. The exit report comes first, while isHost, liveInfo and
     * the activity room id still hold the current room. Then timers stop, shared state is cleared
     * and EventBus is unregistered. When needFinish is true the activity finishes here; otherwise
     * the caller shows a dialog that finishes it.
     */
    void releaseResources(boolean needFinish) {
        Log.i(TAG, "releaseRes");
        try {
            reportExitRoom();
            stopBackgroundCountdown();
            stopRefreshTimer();
            ActivityLifecycleHelper.clearMemoryCache(getActivity());
            KeywordFilter.getInstance().reset();
            // After this, any code that reads liveInfo or memberJoin without a null check throws.
            // Most callers catch that.
            LiveConstants.memberJoin = null;
            LiveConstants.liveInfo = null;
            if (chatAdapter != null) {
                chatAdapter.clear();
                chatAdapter = null;
            }

            if (onlineUserAdapter != null) {
                onlineUserAdapter.clear();
                onlineUserAdapter = null;
            }

            if (chatEntities != null) {
                chatEntities.clear();
                chatEntities = null;
            }
            if (onlineMemberEntities != null) {
                onlineMemberEntities.clear();
                onlineMemberEntities = null;
            }
            if (EventBus.getDefault() != null) {
                EventBus.getDefault().unregister(this);
            }

            // The host exit screen gets the time since enterTimeMs and the last polled viewer and
            // prize counts, computed before enterTimeMs and isHost are reset below.
            if (needFinish) {
                if (LiveConstants.isHost) {
                    long exitTime = System.currentTimeMillis() - LiveConstants.enterTimeMs;
                    LiveNavigator.openHostExit(getActivity(), exitTime, lookNum, prizeNum);
                }
                getActivity().finish();
            }
            // These resets run after the finish, so late callbacks from this session see a
            // non-host with no selected room.
            LiveConstants.interactionCount = 0;
            LiveConstants.isHost = false;
            LiveConstants.selectedIndex = -1;
            LiveConstants.enterTimeMs = 0;
            if (giftRootLayout != null) {
                giftRootLayout.clearAnimation();
                giftRootLayout.removeAllViews();
            }
            if (LiveConstants.liveInfoList != null) {
                LiveConstants.liveInfoList.clear();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, "releaseRes exception = " + e.toString());
        }
    }

    /**
     * Moves a viewer to another room without recreating the fragment. The exit report and listener
     * reset happen before liveInfo is replaced, so the old room is reported. initData then
     * prepares the new room. The poll stops until a new join success restarts it.
     */
    public void switchRoom(LiveListInfo data) {
        reportExitRoom();
        LiveRoomMessageSender.getInstance().setListener(null);
        resetOldData();
        LiveConstants.liveInfo = data;
        initData();
        stopRefreshTimer();
        if (giftRootLayout != null) {
            giftRootLayout.clearAnimation();
            // Running gift animations from the old room are stopped and the layer is hidden, so
            // they do not play over the new stream.
            giftRootLayout.stopAll();

            if (giftRootLayout.getVisibility() == View.VISIBLE) {
                giftRootLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * When the event's background flag is false, a host starts the background countdown; viewers
     * do nothing. When the flag is true, any countdown is stopped and reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ForegroundEvent liveForegroundEvent) {
        if (liveForegroundEvent != null) {
            try {
                if (!liveForegroundEvent.background) {
                    Log.i(TAG, "is background");
                    if (LiveConstants.isHost) {
                        startBackgroundCountdown();
                    }
                } else {
                    Log.i(TAG, "foreground");
                    stopBackgroundCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A LiveModeSwitchEvent with flag true runs the normal exit flow. The events this class posts
     * itself carry false, so they do not trigger an exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent liveModeSwitchEvent) {
        try {
            Log.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (liveModeSwitchEvent != null) {
                if (liveModeSwitchEvent.flag) {
                    exitRoom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when both the user id and the room id in the JSON match the current user and the
     * activity's room. The session is released and a dialog shows the server's reason, or a
     * default text when the reason is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent liveForceOfflineEvent) {
        try {
            Log.i(TAG, "onEventBus LiveForceOfflineEvent = " + liveForceOfflineEvent.json);
            if (liveForceOfflineEvent != null) {
                if (liveForceOfflineEvent.json != null) {
                    JSONObject jsonObject = new JSONObject(liveForceOfflineEvent.json);
                    String reason = "系统检测到你有违规行为";
                    if (jsonObject.has("reason")) {
                        reason = jsonObject.getString("reason");
                    }
                    String userId = "";
                    if (jsonObject.has("userId")) {
                        userId = jsonObject.getString("userId");
                    }
                    String roomId = "";
                    if (jsonObject.has("roomId")) {
                        roomId = jsonObject.getString("roomId");
                    }
                    Log.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivity) getActivity()).roomId);
                    if (UserSession.getUserid().equals(userId)) {
                        if (roomId.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                            releaseResources(false);
                            showFinishDialog(getActivity(), "提示", reason, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends message 4104 with type 3 and an empty reason, the message mMsgHandler treats as
     * lifting a mute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveNoSpeakEvent liveUnSpeak) {
        Log.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (liveUnSpeak != null) {
            try {
                LiveRoomChatManager.getInstance().sendCustomRemoveMsg(4104, liveUnSpeak.info.userid, liveUnSpeak.info.nickname, 3, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles a gift the current user sent from the gift panel. It counts as an interaction, sends
     * the gift message to the host, updates the balance in the pager, and plays the animation
     * locally under the user's nickname, or user name when the nickname is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
        Log.i(TAG, "onEventBus LiveSendGiftEvent");
        LiveConstants.interactionCount++;
        if (liveSendGiftEvent != null) {
            try {
                ChatEntity.GiftdataBean giftdataBean = new ChatEntity.GiftdataBean();
                giftdataBean.setAnimaltype(liveSendGiftEvent.anim_type);
                giftdataBean.setCount(liveSendGiftEvent.count);
                giftdataBean.setGiftid(liveSendGiftEvent.giftid);
                giftdataBean.setGifturl(liveSendGiftEvent.gifturl);
                giftdataBean.setUserid(liveSendGiftEvent.userId);
                giftdataBean.setName(liveSendGiftEvent.name);
                String nickName = UserSession.getNickname();
                if (StringUtils.isEmpty(nickName)) {
                    nickName = UserSession.getUserName();
                }
                // The message names liveInfo's anchor, so a null liveInfo throws here and the
                // catch skips the balance update and the animation.
                LiveRoomChatManager.getInstance().sendCustomGiftMsg(LiveConstants.liveInfo.anchor, LiveConstants.liveInfo.nick_name, giftdataBean);
                sendGiftsViewPager.setMoneyData(liveSendGiftEvent.giftBean.money);
                showGiftAnimation(giftdataBean, nickName, UserSession.getSmallHeadpho());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the user id at the top level and the room id inside the nested ext_data JSON string.
     * Without ext_data nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostOfflineEvent hostExceptionOfflineEvent) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent != null) {
            try {
                JSONObject jsonObject = new JSONObject(hostExceptionOfflineEvent.json);
                String userId = "";
                if (jsonObject.has("userid")) {
                    userId = jsonObject.getString("userid");
                }
                if (jsonObject.has("ext_data")) {
                    String ext_data = jsonObject.getString("ext_data");
                    JSONObject jsonObject2 = new JSONObject(ext_data);
                    String roomid = "";
                    if (jsonObject2.has("room_id")) {
                        roomid = jsonObject2.getString("room_id");
                    }
                    // A host whose own room id matches is told the connection was lost, and the
                    // session ends.
                    if (LiveConstants.isHost) {
                        if (roomid.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                            releaseResources(false);
                            showFinishDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
                        }
                    }

                    // A viewer whose host id and room id both match is told the host left. For a
                    // host, a null liveInfo throws here and the catch ends the handler.
                    if (LiveConstants.liveInfo.anchor.equals(userId)) {
                        if (LiveConstants.liveInfo.room_id.equals(roomid)) {
                            releaseResources(false);
                            showFinishDialog(getActivity(), "提示", "主播已离开直播间！", true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One poll tick. It asks for the top member list of this room, updates the online count,
     * viewer and prize counters and the viewer's own rank, and replaces the top strip. The host
     * uses their own id as the anchor; viewers use liveInfo's anchor.
     */
    void fetchOnlineTopMembers() {
        try {
            String anchor = "";
            String roomId = "";
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            } else {
                anchor = LiveConstants.liveInfo.anchor;
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            }
            DebugLog.d(TAG, "send getOnlineTopMemberList req");
            Log.i(TAG, "start request getOnlineTopMemberList anchor = " + anchor + " room_id =" + roomId);
            // The shared memberReqParam is passed into the request, and the success path reads the
            // counters back from that object rather than from the returned data.
            LiveRoomApi.getInstance().getOnlineMemberList(LiveRoomChatManager.getInstance().memberReqParam, "0", anchor, roomId, new DataCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    handleOnlineTopMembers(data);
                }

                public void handleOnlineTopMembers(LiveOnlineMemberEntityReqParam data) {
                    if (data != null && data.alldataList != null) {
                        Log.i(TAG, "get getOnlineTopMemberList onSuccess data = " + data.alldataList.size());
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The online count is hidden when the total is empty or "0", and shown
                            // as the raw string otherwise.
                            if (StringUtils.isEmpty(LiveRoomChatManager.getInstance().memberReqParam.total_online_member)) {
                                onlineUserNumText.setVisibility(View.GONE);
                            } else {
                                if (LiveRoomChatManager.getInstance().memberReqParam.total_online_member.equals("0")) {
                                    onlineUserNumText.setVisibility(View.GONE);
                                } else {
                                    onlineUserNumText.setVisibility(View.VISIBLE);
                                    onlineUserNumText.setText(LiveRoomChatManager.getInstance().memberReqParam.total_online_member);
                                }

                            }

                            lookNum = LiveRoomChatManager.getInstance().memberReqParam.look_num;
                            prizeNum = LiveRoomChatManager.getInstance().memberReqParam.get_prize;
                            self_current_order = LiveRoomChatManager.getInstance().memberReqParam.self_current_order;

                            offerValueText.setText(LiveRoomChatManager.getInstance().memberReqParam.get_prize);

                            // An empty member page leaves the previous top strip untouched instead
                            // of clearing it.
                            if (data.alldataList.size() != 0) {
                                LiveRoomChatManager.getInstance().onlineMembers.clear();

                                if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                                    // The manager's list now refers to the response list itself,
                                    // and the adapter is refilled from it.
                                    LiveRoomChatManager.getInstance().onlineMembers = data.alldataList;
                                    onlineUserAdapter.clear();
                                    onlineUserAdapter.addAllItems(LiveRoomChatManager.getInstance().onlineMembers);
                                }
                            }

                        }
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + message);
                    // Error -9 stops the poll for the rest of the session. Other errors leave the
                    // timer running.
                    if (error == -9) {
                        stopRefreshTimer();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Host-side room registration, called once the publish state reports 0. On success the host is
     * also reported as joined, and memberJoin, the system message, the live id and the share data
     * are filled. On failure the session ends with the server's message.
     */
    void reportCreateRoom(final String roomId) {
        Log.i(TAG, "reportCreateRoom roomId = " + roomId);

        LiveRoomApi.getInstance().getRoomInfo(roomId, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "reportCreateRoom onSuccess");
                try {
                    // Fired before the response is parsed, so the join report and its poll timer
                    // start even if parsing fails. Both callbacks write memberJoin, and the later
                    // one wins.
                    reportJoinRoom(UserSession.getUserid(), roomId);
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("data")) {
                        LiveConstants.memberJoin = SafeJsonParser.fromJson(jsonObject.getString("data"), LiveMemberJoin.class);
                        if (LiveConstants.memberJoin != null) {
                            LiveRoomChatManager.getInstance().addSystemMessage(LiveConstants.memberJoin.getOfficial_say());
                            liveIdText.setText(LiveConstants.memberJoin.getIntroduce_id());
                            // Posts a LiveModeSwitchEvent with flag false that carries the
                            // introduce id. This fragment's own handler ignores it because the
                            // flag is false.
                            EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.memberJoin.getIntroduce_id(), false));

                            if (shareInfo == null) {
                                shareInfo = new ShareInfo();
                            }
                            shareInfo.body = LiveConstants.memberJoin.getShare().getBody();
                            shareInfo.title = LiveConstants.memberJoin.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.memberJoin.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.memberJoin.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.memberJoin.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.memberJoin.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.memberJoin.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.memberJoin.getShare().getUrl();

                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + message);
                releaseResources(false);
                showFinishDialog(getActivity(), "温馨提示", message, true);
            }
        });


    }

    /**
     * Reports entering the room and applies the server's view of this user. It starts the poll,
     * shows mute or removal notices, fills the counters and share data, and adds a self "entered"
     * chat line. A null anchor skips the request.
     */
    void reportJoinRoom(final String anchor, String room_id) {
        if (anchor != null) {
            try {
                LiveRoomApi.getInstance().getRoomAnchorFlag(anchor, room_id, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "reportJoinRoom onSuccess");
                        try {
                            // The poll starts before parsing, so it runs even when the response is
                            // malformed.
                            startRefreshTimer();
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("data")) {
                                LiveConstants.memberJoin = SafeJsonParser.fromJson(jsonObject.getString("data"), LiveMemberJoin.class);
                                if (LiveConstants.memberJoin != null) {
                                    // is_say "2" means muted, the same value sendMessage checks. A
                                    // notice shows the server's prompt at once.
                                    if (LiveConstants.memberJoin.getIs_say().equals("2")) {
                                        showNoticeDialog(getActivity(), "提示", LiveConstants.memberJoin.getSaymsg_prompt());
                                    }
                                    offerValueText.setText(LiveConstants.memberJoin.getSum_money());
                                    liveIdText.setVisibility(View.VISIBLE);
                                    liveIdText.setText(LiveConstants.memberJoin.getIntroduce_id());

                                    LiveRoomChatManager.getInstance().addSystemMessage(LiveConstants.memberJoin.getOfficial_say());
                                    EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.memberJoin.getIntroduce_id(), false));
                                    LiveRoomChatManager.getInstance().addChatMessageContent(UserSession.getUserid(), UserSession.getNickname(), "进入直播间", 100);

                                    if (StringUtils.isEmpty(LiveConstants.memberJoin.getSum_member())) {
                                        onlineUserNumText.setVisibility(View.GONE);
                                    } else {
                                        if (LiveConstants.memberJoin.getSum_member().equals("0")) {
                                            onlineUserNumText.setVisibility(View.GONE);
                                        } else {
                                            onlineUserNumText.setVisibility(View.VISIBLE);
                                            onlineUserNumText.setText(LiveConstants.memberJoin.getSum_member());
                                        }

                                    }

                                    if (shareInfo == null) {
                                        shareInfo = new ShareInfo();
                                    }
                                    shareInfo.body = LiveConstants.memberJoin.getShare().getBody();
                                    shareInfo.title = LiveConstants.memberJoin.getShare().getTitle();
                                    shareInfo.imgurl = LiveConstants.memberJoin.getShare().getImgurl();
                                    shareInfo.wx_shareappid = LiveConstants.memberJoin.getShare().getWx_shareappid();
                                    shareInfo.wx_shareapp_key = LiveConstants.memberJoin.getShare().getWx_shareapp_key();
                                    shareInfo.qq_shareappid = LiveConstants.memberJoin.getShare().getQq_shareappid();
                                    shareInfo.qq_shareapp_key = LiveConstants.memberJoin.getShare().getQq_shareapp_key();
                                    shareInfo.url = LiveConstants.memberJoin.getShare().getUrl();
                                }

                                // is_out "2" removes the user: the finish dialog shows first and
                                // the session is released right after.
                                if (LiveConstants.memberJoin.getIs_out().equals("2")) {
                                    showFinishDialog(getActivity(), "提示", LiveConstants.memberJoin.getOut_prompt(), true);
                                    releaseResources(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When parsing fails the self "entered" line is still added, so the
                            // chat always shows the user arriving.
                            LiveRoomChatManager.getInstance().addChatMessageContent(UserSession.getUserid(), UserSession.getNickname(), "进入直播间", 100);
                            Log.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                        }

                    }

                    @Override
                    public void onFail(int error, String message) {
                        Log.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "reportJoinRoom exception = " + e.toString());
            }
        }
    }

    /**
     * Tells the server this user is leaving the current room. On success an ExitRoomEvent carries
     * the raw response to other subscribers. A viewer with null liveInfo throws here, and the
     * catch drops the report.
     */
    public void reportExitRoom() {
        try {
            String anchor = "";
            String roomId = "";
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            } else {
                anchor = LiveConstants.liveInfo.anchor;
                roomId = ((ZegoLiveActivity) getActivity()).roomId;
            }
            Log.i(TAG, "reportExitRoom room_id = " + roomId + " anchor = " + anchor);
            LiveRoomApi.getInstance().getRoomAnchorDetail(anchor, roomId, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "reportExitRoom onSuccess data = " + data);
                    EventBus.getDefault().post(new ExitRoomEvent(data));
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands each room message to LiveRoomMessageSender with mMsgHandler as the target, so parsing
     * stays outside this class and the results arrive on the main thread.
     */
    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
        if (listMsg != null && listMsg.length != 0) {
            for (ZegoRoomMessage zegoRoomMessage : listMsg) {
                Log.i(TAG, "onRecvRoomMessage type  = " + zegoRoomMessage.messageType + " conteng = " + zegoRoomMessage.content);
                LiveRoomMessageSender.getInstance().dispatchMessage(zegoRoomMessage.messageType, zegoRoomMessage.content, mMsgHandler);
            }
        }
    }

    /**
     * Conversation messages are only logged.
     */
    @Override
    public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {
        if (zegoConversationMessage != null) {
            Log.i(TAG, "onRecvConversationMessage type  = " + zegoConversationMessage.messageType + " conteng = " + zegoConversationMessage.content);
        }
    }

    /**
     * Big-room messages are only logged.
     */
    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
        if (zegoBigRoomMessages != null && zegoBigRoomMessages.length != 0) {
            for (ZegoBigRoomMessage zegoBigRoomMessage : zegoBigRoomMessages) {
                Log.i(TAG, "onRecvBigRoomMessage type  = " + zegoBigRoomMessage.messageType + " conteng = " + zegoBigRoomMessage.content);
            }
        }
    }

    /**
     * The host's login starts the poll right away. The create report waits for the publish state
     * update.
     */
    @Override
    public void onAnchorLoginSuccess(int i, ZegoStreamInfo[] stream) {
        startRefreshTimer();
    }

    /**
     * A failed host login ends the session and shows the engine's error code.
     */
    @Override
    public void onAnchorLoginFailed(int i, ZegoStreamInfo[] zegoStreamInfos) {

        releaseResources(false);
        showFinishDialog(getActivity(), "提示", "创建直播间失败 错误: " + i, true);
    }

    /**
     * Records the viewer's entry time, which exitRoom uses for the two-minute rule. It then
     * reports the join and shows the guide overlay.
     */
    @Override
    public void onPlayerLoginSuccess(int i, ZegoStreamInfo[] zegoStreamInfos) {
        LiveConstants.enterTimeMs = System.currentTimeMillis();
        reportJoinRoom(LiveConstants.liveInfo.anchor, ((ZegoLiveActivity) getActivity()).roomId);
        showGuideMask();
    }

    @Override
    public void onPlayerLoginFailed(int i, ZegoStreamInfo[] zegoStreamInfos) {
        LiveConstants.enterTimeMs = System.currentTimeMillis();
        releaseResources(false);
        // One specific engine code is shown as the host having ended the stream. Every other code
        // is shown with its number.
        if (i == 1049578) {
            showFinishDialog(getActivity(), "提示", "主播已退出直播", true);
        } else {
            showFinishDialog(getActivity(), "提示", "加入直播间失败 错误: " + i, true);
        }
    }

    /**
     * Only state 0 triggers the create report. Other publish states are ignored.
     */
    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        if (stateCode == 0) {
            reportCreateRoom(((ZegoLiveActivity) getActivity()).roomId);
        }
    }

    /**
     * Turns engine user updates into chat lines. Flag 1 adds an "entered" line and flag 2 a "left"
     * line. A leaving user with room role 1 ends the session for this client.
     */
    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
        if (zegoUserStates != null) {
            try {
                for (ZegoUserState zegoUserState : zegoUserStates) {
                    if (zegoUserState.updateFlag == 1) {
                        // When liveInfo is set, an "entered" line is added for anyone other than
                        // the anchor. The next check adds one more line whenever this client is
                        // the host.
                        if (LiveConstants.liveInfo != null && !LiveConstants.liveInfo.anchor.equals(zegoUserState.userID)) {
                            LiveRoomChatManager.getInstance().addChatMessageContent(zegoUserState.userID, zegoUserState.userName, "进入直播间", 100);
                        }
                        if (LiveConstants.isHost) {
                            LiveRoomChatManager.getInstance().addChatMessageContent(zegoUserState.userID, zegoUserState.userName, "进入直播间", 100);
                        }
                    } else if (zegoUserState.updateFlag == 2) {
                        LiveRoomChatManager.getInstance().addChatMessageContent(zegoUserState.userID, zegoUserState.userName, "离开直播间", 400);
                        if (zegoUserState.roomRole == 1) {
                            releaseResources(false);
                            showFinishDialog(getActivity(), "提示", "当前主播停止直播", true);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any kick from the engine ends the session. The reason code is only logged.
     */
    @Override
    public void onKickOut(int reason, String roomId) {
        Log.i(TAG, "onKickOut reason = " + reason + " roomID = " + roomId);
        releaseResources(false);
        showFinishDialog(getActivity(), "提示", "你已被挤出房间会", true);
    }

    /**
     * A disconnect ends the session right away. There is no retry here.
     */
    @Override
    public void onDisconnect(int errorCode, String roomId) {
        Log.i(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomId);
        releaseResources(false);
        showFinishDialog(getActivity(), "提示", "你与直播间失联啦~~", true);
    }

    /**
     * Reconnecting only shows a toast. The session stays as it is.
     */
    @Override
    public void onReconnect(int errorCode, String s) {
        Log.i(TAG, "onReconnect errorCode = " + errorCode + " s = " + s);
        ToastUtil.showToast("正在重新连接");
    }

    /**
     * A temporary break only shows a toast.
     */
    @Override
    public void onTempBroken(int errorCode, String s) {
        Log.i(TAG, "onTempBroken errorCode = " + errorCode + " s = " + s);
        ToastUtil.showToast("网络异常");
    }

    /**
     * Main-looper handler that lets timer threads and the touch hook trigger UI work. Message 0
     * means the background timeout expired, 1 is a poll tick, and 2 closes the input bar.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    releaseResources(false);
                    showFinishDialog(getActivity(), "提示", "离线时间太久，已断开直播间", true);
                    break;

                case 1:
                    fetchOnlineTopMembers();
                    if (!LiveConstants.isHost) {
                        // Only viewers also refresh the slide list of other rooms on each tick.
                        fetchHostListToSlide();
                    }
                    break;

                // Same effect as tapping the root view: the send bar is hidden, the menu is shown
                // and the keyboard closes.
                case 2:
                    sendMessageLayout.setVisibility(View.GONE);
                    bottomMenuLayout.setVisibility(View.VISIBLE);

                    KeyboardUtil.hideKeyboard(sendEdit);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Drives the automatic hearts. onResume starts it and onPause removes heartRunnable from it.
     */
    Handler handler = new Handler();
    /**
     * Adds one random-colour heart each run and reschedules itself after 1000 ms, so hearts keep
     * appearing until onPause removes the callback.
     */
    Runnable heartRunnable = new Runnable() {
        public void run() {
            // The heart is added through a post on the heart view, which runs it on that view's UI
            // thread.
            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(randomColor());
                }
            });

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Receives messages parsed by LiveRoomMessageSender. The payload is a parcelable list under
     * "data", and only its first entry is used; msg.what is the message type.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<ChatEntity> arrayList = msg.getData().getParcelableArrayList("data");
            if (arrayList != null) {
                // An empty list throws here, because get(0) is called with no size check.
                ChatEntity msgBean = arrayList.get(0);
                if (msgBean == null) {
                    return;
                }
                switch (msg.what) {
                    case 4096:
                        LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        break;

                    // A received gift is added to the chat and also plays its animation.
                    case 4103:
                        LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        showGiftAnimation(msgBean.getGiftdata(), msgBean.getNickname(), msgBean.getHeadurl());
                        break;

                    // For the host, the share and follow notices (4105, 4106) are reworded to
                    // address the host before they are added. Viewers see the text as sent.
                    case 4105:
                        if (LiveConstants.isHost) {
                            msgBean.setMsgContent("分享了你的直播");
                        }
                        LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        break;

                    case 4106:
                        if (LiveConstants.isHost) {
                            msgBean.setMsgContent("关注了你");
                        }
                        LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        break;

                    // A removal that names this user ends the session with a removal notice. For
                    // anyone else, a chat line names the removed user by nickname, or by id when
                    // the nickname is empty.
                    case 4100:
                        if (msgBean.getPointid().equals(UserSession.getUserid())) {
                            releaseResources(false);
                            showFinishDialog(getActivity(), "提示", "你已被移除直播间", true);
                        } else {
                            if (StringUtils.isEmpty(msgBean.getPointnickname())) {
                                msgBean.setMsgContent(msgBean.getPointid() + " 被管理员移除直播间");
                            } else {
                                msgBean.setMsgContent(msgBean.getPointnickname() + " 被管理员移除直播间");
                            }
                            LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        }

                        break;

                    // A mute that names this user sets is_say to "2", which makes sendMessage
                    // refuse further messages. For anyone else it only adds a chat line.
                    case 4101:
                        if (msgBean.getPointid().equals(UserSession.getUserid())) {
                            showNoticeDialog(getActivity(), "提示", "你已被禁言");
                            LiveConstants.memberJoin.setIs_say("2");
                        } else {
                            if (StringUtils.isEmpty(msgBean.getPointnickname())) {
                                msgBean.setMsgContent(msgBean.getPointid() + " 被禁言");
                            } else {
                                msgBean.setMsgContent(msgBean.getPointnickname() + " 被禁言");
                            }
                            LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        }

                        break;

                    // An unmute that names this user sets is_say to "1", so sendMessage's mute
                    // check passes again.
                    case 4104:
                        if (msgBean.getPointid().equals(UserSession.getUserid())) {
                            showNoticeDialog(getActivity(), "提示", "你已被解除禁言");
                            LiveConstants.memberJoin.setIs_say("1");
                        } else {
                            if (StringUtils.isEmpty(msgBean.getPointnickname())) {
                                msgBean.setMsgContent(msgBean.getPointid() + " 被解除禁言");
                            } else {
                                msgBean.setMsgContent(msgBean.getPointnickname() + " 被解除禁言");
                            }
                            LiveRoomChatManager.getInstance().addChatMessage(msgBean);
                        }

                        break;

                    default:
                        break;
                }
            }
        }
    };
}
