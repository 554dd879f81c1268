/*
 * Drives the on-screen layer of a live room for both the broadcaster and viewers: it binds the
 * chat list, the online-member strip and the gift, share, beauty and follow controls, and reacts
 * to room events from LiveRoomListener callbacks and EventBus subscriptions. Outgoing chat, gift,
 * mute and kick actions are first added to the local chat list and then sent through LiveHelper as
 * typed commands. Incoming group messages are parsed and routed through LiveRoomMessageSender back
 * to mMsgHandler on the main looper. Much of the room state lives in static LiveConstants fields
 * (isHost, liveInfo, memberJoin, roomId, interactionCount), which this class reads, updates and
 * resets. The exit paths (user exit, kicks, disconnects, background timeout) end in releaseRoom,
 * which tears down the SDK session, adapters, lists and EventBus registration before an alert or
 * finish() closes the activity.
 */
package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.ui.LiveActivity;
import unnamed.Logger;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

import unnamed.SingleButtonDialog;
import unnamed.ChatIntentManager;
import unnamed.FollowRequest;
import unnamed.KeyboardUtil;
import unnamed.AppConstants;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.BottomPopup;
import unnamed.ActivityNavigator;
import unnamed.LiveNavigator;
import unnamed.LiveChatMessageAdapter;
import unnamed.TopMemberAdapter;
import unnamed.TouchEventListener;
import unnamed.ShareCallback;
import unnamed.ItemClickCallback;
import unnamed.SendCallback;
import unnamed.TextConfirmDialog;
import unnamed.StyledConfirmDialog;
import unnamed.HeadConfirmDialog;
import unnamed.UserInfoDialog;
import unnamed.HostOfflineEvent;
import unnamed.GroupIdHolder;
import unnamed.LiveForceOfflineEvent;
import unnamed.LiveModeSwitchEvent;
import unnamed.LiveSendGiftEvent;
import unnamed.ForegroundEvent;
import unnamed.LiveNoSpeakEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveHelper;
import unnamed.LiveRoomListener;
import unnamed.LiveRoomMessageSender;
import unnamed.ActivityLifecycleHelper;
import unnamed.LiveImageLoader;
import unnamed.UserSession;
import unnamed.ChatListCache;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import unnamed.SafeJsonParser;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.DebugLog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GiftApi;

public class LiveNormalFragment extends MichatBaseFragment implements View.OnClickListener,
		LiveRoomListener {
	String TAG = getClass().getSimpleName();

	// ============================== UI  ==============================

	ImageView shareButton;
	ImageView giftButton;
	ImageView exitButton;
	TextView sendMessageEntry;
	HeartLayout heartLayout;
	EditText inputEdit;
	TextView sendMessageButton;
	TextView noticeTipsText;
	PowerfulRecyclerView messageList;
	LinearLayout messageListLayout;
	LinearLayout offerTopLayout;
	HorizontialListView onlineUserTopList;
	ImageView switchCameraButton;
	ImageView beautyButton;
	RelativeLayout beautySettingLayout;   // 美颜布局
	SeekBar qavBeautyProgress;
	SeekBar qavWhiteProgress;
	TextView beautyWhiteValueText;
	TextView beautyValueText;
	CircleImageView hostHeadIcon;
	TextView hostNicknameText;
	LinearLayout followLayout;
	TextView liveIdText;
	TextView offerValueText;
	TextView onlineUserNumText;
	View sendMessageLayout;
	View bottomMenuLayout;
	RelativeLayout rootView;

	/**
	 * Registered with the hosting LiveActivity in initView and removed in onDestroy; its handler
	 * body is empty, so it only keeps a slot in the activity's listener list. The cast to
	 * LiveActivity means this fragment can only be hosted by that activity.
	 */
	TouchEventListener touchListener;
	/**
	 * Holds the last text read from the input box in sendTextMessage; it is overwritten on every
	 * send attempt, including empty ones.
	 */
	String inputText;

	// ============================== 美颜 ==============================
	private int beautyValue, whiteValue;
	/**
	 * Created lazily by initBeautyPreprocessor on the first slider move or when the room is
	 * created, then released and set back to null in releaseRoom; the camera frame callback
	 * null-checks it because releaseRoom can clear it while frames still arrive.
	 */
	private TXCVideoPreprocessor beautyPreprocessor = null;
	/**
	 * Selects the beauty path in the slider listeners: 1 routes levels to beautyPreprocessor, any
	 * other value routes them to ILiveRoomManager's built-in beauty and white controls.
	 */
	private int beautyType = 1;

	// ============================== 礼物 ==============================
	private GiftApi giftPresenter = new GiftApi();
	private GiftsListsInfo giftsListInfo;
	/**
	 * Only built for viewers (initGiftViews runs in the non-host branch of lazyLoad), so for the
	 * host it stays null; showGiftPanel and the gift event handler use it as the popup content.
	 */
	private SendLiveGiftsViewPager giftsPager;
	private BottomPopup giftPopup;
	
	// ============================== Live Data ==============================

	public ArrayList<ChatEntity> chatEntities = null;        // 聊天消息
	public ArrayList<LiveOnlineMemberEntity> onlineMembers = null; // 在线成员
	public TopMemberAdapter onlineTopAdapter; // 头像列表适配器
	public LiveChatMessageAdapter chatAdapter;  // 消息列表适配器
	Random random = null;
	/**
	 * The afterTextChanged watcher compares against this limit and only shows a toast at 50
	 * characters or more; it does not cut the text or block sending.
	 */
	int maxMessageLength = 50;               // 最长消息长度
	ShareInfo shareInfo = null;              // 分享数据
	/**
	 * Current user's rank in the contribution list, copied from LiveHelper's member request in
	 * requestOnlineMembers and compared with 1-based positions in isInTopList.
	 */
	int self_current_order = 0;              // 当前用户贡献值排名
	/**
	 * lookNum and getPrize are strings refreshed in requestOnlineMembers and handed to the host's
	 * end-of-live screen in releaseRoom and to the live-end screen in onGroupDisband; they start
	 * as "0" until the first member refresh.
	 */
	String lookNum = "0";                    // 观众数
	String getPrize = "0";				     // 贡献值
	/**
	 * Set only after the server room-info request in reportCreateRoom succeeds, so a later
	 * onCreateRoomSuccess does not report the same room again.
	 */
	boolean roomCreated = false;             // 是否创建房间
	
	// ============================== 直播间后台计时  ==============================
	private Timer countdownTimer = null;
	/**
	 * Milliseconds left before a backgrounded host is disconnected; the timer subtracts 5000 per
	 * tick and stopCountdown restores the full value.
	 */
	int remainingTime = LiveConstants.backgroundTimeoutMs;

	// ============================== 飘心 ==============================
	Handler uiHandler = new Handler();
	/**
	 * Adds one heart of random colour and then reschedules itself one second later, so once
	 * started it repeats until onPause removes the pending callback. The heart is added through
	 * heartLayout.post so the view change runs on the view's own thread queue.
	 */
	Runnable heartRunnable = new Runnable() {
		@Override
		public void run() {
			heartLayout.post(new Runnable() {
				@Override
				public void run() {
					heartLayout.addHeart(randomColor());
				}
			});
			uiHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public int getContentView() {
		return R.layout.fragment_live_normal;
	}

	@Override
	public void initView() {
		Log.i(TAG, "initView");

		// Registration happens here and unregistration only in releaseRoom, so the @Subscribe
		// handlers below stay active until the room is released, not merely until the view is
		// destroyed.
		EventBus.getDefault().register(this);

		shareButton = (ImageView) findViewById(R.id.img_live_share);
		giftButton = (ImageView) findViewById(R.id.img_live_gift);
		exitButton = (ImageView) findViewById(R.id.img_live_exit);
		sendMessageEntry = (TextView) findViewById(R.id.img_live_send_message);
		heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
		inputEdit = (EditText) findViewById(R.id.send_edit);
		sendMessageButton = (TextView) findViewById(R.id.txt_send_msg);
		noticeTipsText = (TextView) findViewById(R.id.txt_notice_tips);
		messageList = (PowerfulRecyclerView) findViewById(R.id.list_message);
		messageListLayout = (LinearLayout) findViewById(R.id.layout_list_message);
		offerTopLayout = (LinearLayout) findViewById(R.id.layout_offer_top);
		onlineUserTopList = (HorizontialListView) findViewById(R.id.list_online_user_top);

		// Multi-line input type together with setSingleLine(false) lets long chat text wrap inside
		// the box instead of scrolling on one line.
		inputEdit.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
		inputEdit.setSingleLine(false);

		// 初始化摄像头切换和美颜切换按钮
		switchCameraButton = (ImageView) findViewById(R.id.img_swtich_camear);
		beautyButton = (ImageView) findViewById(R.id.img_beauty);
		switchCameraButton.setOnClickListener(this);
		beautyButton.setOnClickListener(this);

		beautySettingLayout = (RelativeLayout) findViewById(R.id.layout_beauty_setting);
		qavBeautyProgress = (SeekBar) findViewById(R.id.qav_beauty_progress);
		qavWhiteProgress = (SeekBar) findViewById(R.id.qav_white_progress);
		beautyWhiteValueText = (TextView) findViewById(R.id.txt_beauty_white_value);
		beautyValueText = (TextView) findViewById(R.id.txt_beauty_value);

		hostHeadIcon = (CircleImageView) findViewById(R.id.img_host_head_icon);
		hostHeadIcon.setOnClickListener(this);   // 主播头像
		hostNicknameText = (TextView) findViewById(R.id.txt_host_nickname);
		followLayout = (LinearLayout) findViewById(R.id.layout_follow);

		liveIdText = (TextView) findViewById(R.id.txt_live_id);
		liveIdText.setText("");
		offerValueText = (TextView) findViewById(R.id.txt_offer_value);

		onlineUserNumText = (TextView) findViewById(R.id.txt_online_user_num);
		onlineUserNumText.setOnClickListener(this);

		// Must run after messageList and noticeTipsText are bound above, because it resizes their
		// layout params from the screen size.
		adjustLayoutSize(); // 调整布局

		// 聊天消息列表
		chatAdapter = new LiveChatMessageAdapter(getActivity(), chatEntities);
		messageList.setAdapter(chatAdapter);
		// Tapping a chat row opens a dialog for its sender: the current user gets the self-info
		// dialog, a sender already in onlineMembers gets the action dialog directly, and an
		// unknown sender triggers a profile request whose result opens the same dialog. Rows
		// without a user id (such as system messages) throw inside the try and are only logged.
		chatAdapter.setClickListener(new ItemClickCallback<ChatEntity>() {
			@Override
			public void onClick(ChatEntity data) {
				if (data == null) return;
				try {
					if (data.getUserid().equals(UserSession.getUserid())) {
						showSelfInfoDialog();
					} else {
						LiveOnlineMemberEntity entity = findOnlineMember(data);
						if (entity != null) {
							showMemberActionDialog(entity, -1);
						} else {
							getOnlineUserInfo(data.getUserid());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 在线用户列表
		onlineTopAdapter = new TopMemberAdapter(getActivity());
		onlineUserTopList.setAdapter(onlineTopAdapter);

		// 聊天消息输入框布局
		sendMessageLayout = (LinearLayout) findViewById(R.id.layout_send_message);
		bottomMenuLayout = (RelativeLayout) findViewById(R.id.layout_bottom_menu);
		rootView = (RelativeLayout) findViewById(R.id.activity_main);

		shareButton.setOnClickListener(this);          // 分享按钮
		giftButton.setOnClickListener(this);           // 礼物按钮
		exitButton.setOnClickListener(this);           // 退出按钮
		sendMessageButton.setOnClickListener(this);         // 聊天消息输入
		sendMessageEntry.setOnClickListener(this);
		rootView.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		offerTopLayout.setOnClickListener(this);

		sendMessageLayout.setVisibility(View.GONE);
		bottomMenuLayout.setVisibility(View.VISIBLE);

		// Needs getActivity() to be a LiveActivity; the listener added here is the same instance
		// onDestroy later removes.
		registerTouchListener();

		// 获取直播实例
		LiveHelper.getOrCreate(getActivity(), this);

		// 在线用户列表点击事件
		onlineUserTopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Reads from the adapter's item list by the clicked position, so the strip
					// must show exactly the adapter's items in order; a stale position lands in
					// the catch block.
					LiveOnlineMemberEntity onlineMemberEntity = (LiveOnlineMemberEntity) onlineTopAdapter.getItems().get(position);
					if (onlineMemberEntity.getUserId().equals(UserSession.getUserid())) {
						showSelfInfoDialog();
					} else {
						showMemberActionDialog(onlineMemberEntity, -1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 点击飘心
		heartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				heartLayout.addHeart(randomColor());
			}
		});

		// Attached last, after inputEdit has been bound, because both listeners are set on that
		// view.
		initEditListeners();
	}

	void initEditListeners() {
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i(TAG, "onTextChanged count = " + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i(TAG, "beforeTextChanged count = " + count);
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i(TAG, "afterTextChanged");
				// Runs after every edit; for example typing the fiftieth character and each later
				// one shows the toast again, while the text itself stays as typed.
				if (s.length() >= maxMessageLength) {
					ToastUtil.showToast("最大消息长度" + maxMessageLength);
				}
			}
		});

		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The send key on the soft keyboard sends immediately; a plain enter (IME_NULL) is
				// swallowed, and any other action returns false so the system handles it.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					Log.i(TAG, "onEditorAction");
					sendTextMessage();
					return true;
				}
				// 回车键被消费但不发送
				return actionId == EditorInfo.IME_NULL;
			}
		});
	}

	/**
	 * The listener is kept in a field so unregisterTouchListener can pass the same instance to
	 * removeTouchListener.
	 */
	void registerTouchListener() {
		touchListener = new TouchEventListener() {
			@Override
			public void onTouchEvent(MotionEvent event) {
			}
		};
		((LiveActivity) getActivity()).addTouchListener(touchListener);
	}

	void unregisterTouchListener() {
		((LiveActivity) getActivity()).removeTouchListener(touchListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(TAG, "onDestroyView");
	}

	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	/**
	 * Sets up the role-specific controls and the host header once data is needed. A fresh
	 * LiveMemberJoin is stored first so sendTextMessage's mute check has an object to read before
	 * the server's join data replaces it. Hosts hide the gift button, viewers hide the camera and
	 * beauty buttons and load the gift list for the anchor in liveInfo. The header shows the
	 * nickname when present, otherwise the user or anchor id. Any exception is logged and the rest
	 * of the setup is skipped.
	 */
	@Override
	public void lazyLoad() {
		Log.i(TAG, "lazyFetchData chatMessages = " + chatEntities);

		try {
			LiveConstants.memberJoin = new LiveMemberJoin();
			if (LiveConstants.isHost) {
				giftButton.setVisibility(View.GONE);
			} else {
				switchCameraButton.setVisibility(View.GONE);
				beautyButton.setVisibility(View.GONE);
				initGiftViews();      // 礼物数据和适配器
				loadGiftsList();
			}
			setupBeautyListeners(); // 美颜

			// The lists are only created when absent, so a second lazyLoad keeps existing chat and
			// member data.
			if (chatEntities == null) {
				chatEntities = new ArrayList<>();
			}

			if (onlineMembers == null) {
				onlineMembers = new ArrayList<>();
			}

			Log.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + onlineMembers);

			if (LiveConstants.isHost) {
				LiveImageLoader.loadAvatar(UserSession.getHeadpho(), hostHeadIcon);
				followLayout.setVisibility(View.GONE);
				if(!StringUtils.isEmpty(UserSession.getNickname())){
                    hostNicknameText.setText(UserSession.getNickname());
                }else {
                    hostNicknameText.setText(UserSession.getUserid());
                }
			} else {
                if(!StringUtils.isEmpty(LiveConstants.liveInfo.nick_name)){
                    hostNicknameText.setText(LiveConstants.liveInfo.nick_name);
                }else {
                    hostNicknameText.setText(LiveConstants.liveInfo.anchor);
				}

				LiveImageLoader.loadAvatar(LiveConstants.liveInfo.header, hostHeadIcon);
				
				// isfollow of "0" shows the follow button and any other value hides it;
				// followAnchor later hides it and sets isfollow to "1" after a successful follow.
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

	@Override
	public void initData() {

	}


	// =============================== 交互操作  =======================================

	@Override
	public void onClick(View v) {
		try {
			// Dispatches on view id; each branch calls a helper or flips visibility. The camera
			// branch passes 1 minus the current camera id, which toggles between ids 0 and 1.
			// Exceptions from any branch are caught and logged so one bad tap does not crash the
			// room.
			int id = v.getId();
			if (id == R.id.img_live_send_message) {
				// 弹出输入框
				inputEdit.requestFocus();
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);

				// Opening the input hides the bottom menu, and the root-view tap or a send hides
				// the input again, so only one of the two bars is visible at a time.
				sendMessageLayout.setVisibility(View.VISIBLE);
				bottomMenuLayout.setVisibility(View.GONE);
			} else if (id == R.id.txt_send_msg) {
				// 发送聊天消息
				sendTextMessage();
			} else if (id == R.id.activity_main) {
				// 关闭输入框和美颜页面
				KeyboardUtil.hideKeyboard(inputEdit);  // 关闭软键盘
				// Tapping the empty background resets the screen: the keyboard and input bar
				// close, the menu comes back, and an open beauty panel is hidden.
				sendMessageLayout.setVisibility(View.GONE);
				bottomMenuLayout.setVisibility(View.VISIBLE);

				if (beautySettingLayout.getVisibility() == View.VISIBLE) {
					beautySettingLayout.setVisibility(View.GONE);
				}
			} else if (id == R.id.img_live_exit) {
				// 点击"退出直播间"按钮
				exitRoom();
			} else if (id == R.id.layout_follow) {
				// 关注主播
				followAnchor(LiveConstants.liveInfo.anchor, true);
			} else if (id == R.id.img_swtich_camear) {
				// 切换摄像头
				ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
			} else if (id == R.id.img_beauty) {
				// 切换美颜布局
				if (beautySettingLayout.getVisibility() == View.GONE) {
					beautySettingLayout.setVisibility(View.VISIBLE);
				} else {
					beautySettingLayout.setVisibility(View.GONE);
				}
			} else if (id == R.id.img_live_gift) {
				// 显示礼物布局
				showGiftPanel();
			} else if (id == R.id.img_live_share) {
				// 直播间分享
				shareRoom();
			} else if (id == R.id.layout_offer_top) {
				// 显示贡献值排名
				showDevoteTopDialog();
			} else if (id == R.id.txt_online_user_num) {
				// 显示在线用户列表
				showOnlineMemberDialog();
			} else if (id == R.id.img_host_head_icon) {
				// 显示主播/用户信息
				if (LiveConstants.isHost) {
					showSelfInfoDialog();
				} else {
					showHostInfoDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "onClick exception = " + e.toString());
		}
	}

	// 发送聊天消息文本
	void sendTextMessage() {
		// 关闭输入框
		KeyboardUtil.hideKeyboard(inputEdit);  // 关闭软键盘
		// The keyboard and input bar close before any checks, so even a refused send returns the
		// user to the menu bar.
		sendMessageLayout.setVisibility(View.GONE);
		bottomMenuLayout.setVisibility(View.VISIBLE);

		// Only viewers can be muted; is_say of "2" is written by mMsgHandler on a mute message and
		// by the server join data in onLinkRequest, and "1" is written on an unmute. A null
		// memberJoin or flag lets the send through.
		if (!LiveConstants.isHost
				&& LiveConstants.memberJoin != null
				&& LiveConstants.memberJoin.getIs_say() != null
				&& LiveConstants.memberJoin.getIs_say().equals("2")) {
			ToastUtil.showToast("你已经被主播禁言");
			return;
		}

		inputText = inputEdit.getText().toString();
		// Whitespace-only text is judged by StringUtils.isEmpty, not shown here, so whether it
		// counts as empty depends on that helper.
		if (!StringUtils.isEmpty(inputText)) {
			sendCommonMsg(inputText, 4096);
			inputEdit.setText("");
			// interactionCount feeds exitRoom: any value above zero makes a viewer's exit offer
			// the follow prompt.
			LiveConstants.interactionCount++;
		} else {
			ToastUtil.showToast("发送内容不能为空");
		}
	}


	// =============================== 直播间数据请求显示  =======================================

	// 请求用户信息
	public void getOnlineUserInfo(final String userId) {
		try {
			// Asks only for friendly-level data and turns off the photo, trend, honour and gift
			// header sections, keeping the response small because only basic profile fields are
			// used.
			OtherUserInfoReqParam param = new OtherUserInfoReqParam();
			param.userid = userId;
			param.getfriendly = "Y";
			param.getphotoheader = "N";
			param.gettrendheader = "N";
			param.gethonorheader = "N";
			param.getgiftheader = "N";
			UserInfoApi api = new UserInfoApi();
			api.getOtherUserInfo(param, new DataCallback() {
				@Override
				public void onSuccess(Object data) {
					// The callback result is cast to the request type itself, so the API is
					// expected to return an OtherUserInfoReqParam filled with the response fields.
					OtherUserInfoReqParam userInfo = (OtherUserInfoReqParam) data;
					addMemberFromUserInfo(userInfo);
				}

				public void addMemberFromUserInfo(OtherUserInfoReqParam userInfo) {
					if (userInfo != null) {

						LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
						onlineMemberEntity.setNickName(userInfo.nickname);
						onlineMemberEntity.setUserId(userId);
						onlineMemberEntity.setHeadUrl(userInfo.smallheadpho);
						onlineMemberEntity.setAge(userInfo.age);
						onlineMemberEntity.setSex(userInfo.sex);
						onlineMemberEntity.setSignature(userInfo.memotext);
						// vipInfo is dereferenced without a null check; if it is missing the
						// exception leaves the callback before the dialog is shown.
						onlineMemberEntity.setYellow(userInfo.vipInfo.yellow);
						onlineMemberEntity.setBlue(userInfo.vipInfo.blue);
						onlineMemberEntity.setPurple(userInfo.vipInfo.purple);
						onlineMemberEntity.setRed(userInfo.vipInfo.red);
						showMemberActionDialog(onlineMemberEntity, -1);
					}
				}

				@Override
				public void onFail(int errCode, String errMsg) {
					// A failed lookup is only logged, so tapping an unknown sender's message then
					// does nothing visible.
					Logger.d("" + errMsg + " userId = " + userId);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
		}
	}

	/**
	 * Linear search of onlineMembers by user id; returns the first match, or null when there is
	 * none, when onlineMembers is null, or when the chat entry has no user id (the exception is
	 * caught).
	 */
	LiveOnlineMemberEntity findOnlineMember(ChatEntity chatEntity) {
		try {
			int resultIdx = -1;
			for (int k = 0; k < onlineMembers.size(); ++k) {
				if (chatEntity.getUserid().equals(onlineMembers.get(k).getUserId())) {
					resultIdx = k;
					break;
				}
			}
			if (resultIdx >= 0) {
				return onlineMembers.get(resultIdx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	// =============================== 直播间操作  =======================================

	// 退出直播间
	void exitRoom() {
		// Hosts must confirm before the live ends. Viewers leave directly unless they interacted
		// (sent chat, sent a gift or followed) or watched longer than the activity's
		// timeoutMillis, in which case the follow prompt is shown first.
		try {
			if (LiveConstants.isHost) {
				// 主播退出
				showExitConfirmDialog("是否确认结束直播");
			} else {

				// elapsedTime is stamped in onJoinRoomSuccess and onCreateRoomSuccess; for example
				// joining at t=1,000,000 ms and leaving at t=1,400,000 ms counts as interaction
				// when timeoutMillis is below 400,000.
				if((System.currentTimeMillis() - ((LiveActivity) getActivity()).elapsedTime) > ((LiveActivity) getActivity()).timeoutMillis){
					// 观看超过设定时长也算互动
					LiveConstants.interactionCount++;
				}

				// When interactionCount is positive but liveInfo is null, neither dialog nor
				// releaseRoom runs, so the tap has no effect.
				if (LiveConstants.interactionCount > 0) {
					// 有互动的时候关注主播弹框
                    if(LiveConstants.liveInfo!=null) {
                        // The prompt shows the anchor's nickname, falling back to the anchor id
                        // when the nickname is empty.
                        if (StringUtils.isEmpty(LiveConstants.liveInfo.nick_name)) {
                            showFollowExitDialog("关注主播,精彩直播不再错过", LiveConstants.liveInfo.anchor, LiveConstants.liveInfo.header);
                        } else {
                            showFollowExitDialog("关注主播,精彩直播不再错过", LiveConstants.liveInfo.nick_name, LiveConstants.liveInfo.header);
                        }
                    }
				} else {
					// 用户普通退出
					releaseRoom(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 点击贡献值区域显示贡献榜
	void showDevoteTopDialog() {
		try {
			new DevoteTopDialog(getActivity(), R.style.BottomDialogEx).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//  点击"在线人数"显示在线用户列表
	void showOnlineMemberDialog() {
		try {
			new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 飘心随机颜色
	private int randomColor() {
		// The Random instance is created on first use and reused, so hearts from the timer and
		// from taps share one sequence.
		if (random == null) {
			random = new Random();
		}
		// nextInt(255) yields 0 to 254 for each channel, so the heart colours are always fully
		// opaque RGB values within that range.
		return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the callback stops the heart loop while the fragment is paused; onResume
		// restarts it after a two-second delay, so resumes do not stack extra loops.
		uiHandler.removeCallbacks(heartRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHandler.postDelayed(heartRunnable, 2000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 移除触摸监听
		unregisterTouchListener();
	}

	// 调整适配手机的布局
	void adjustLayoutSize() {
		// Sizes the chat list and notice text from the raw display size. For example a 1080×1920
		// screen gives a list 1080/2+100 = 640 px wide and 1920/3 = 640 px high, and the notice
		// text gets the same 640 px width.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// 调整聊天消息区域
		ViewGroup.LayoutParams listParams = messageList.getLayoutParams();
		listParams.width = width / 2 + 100;
		listParams.height = height / 3;

		messageList.setLayoutParams(listParams);

		ViewGroup.LayoutParams tipsParams = noticeTipsText.getLayoutParams();
		tipsParams.width = width / 2 + 100;
		noticeTipsText.setLayoutParams(tipsParams);
	}


	// =============================== 美颜布局  =======================================

	private void setupBeautyListeners() {
		// Both sliders report 0–100 and convert to the preprocessor's integer scales or to
		// ILiveRoomManager's float scale; the percentage label always shows the raw slider value.
		qavBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Logger.d("SeekBar", "onStopTrackingTouch");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				Logger.d("SeekBar", "onStartTrackingTouch");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Log.i(TAG, "onProgressChanged " + progress);
				beautyValue = progress;
				beautyValueText.setText(beautyValue + "%");

				// Integer scaling to 0–7: slider 36 gives 36*7/100 = 2 and slider 100 gives 7.
				// initBeautyPreprocessor is called each time so the first slider move also creates
				// the preprocessor.
				if (beautyType == 1) {
					initBeautyPreprocessor();
					beautyPreprocessor.setBeautyLevel(progress * 7 / 100);
				} else {
					// toBeautyValue scales to 0–9 as a float, e.g. slider 45 gives 4.05, for the
					// SDK's own beauty filter.
					ILiveRoomManager.getInstance().enableBeauty(toBeautyValue(progress));
				}
			}
		});

		qavWhiteProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Logger.d("SeekBar", "onStopTrackingTouch");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				Logger.d("SeekBar", "onStartTrackingTouch");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Log.i(TAG, "onProgressChanged " + progress);
				whiteValue = progress;
				beautyWhiteValueText.setText(whiteValue + "%");

				if (beautyType == 1) {
					initBeautyPreprocessor();
					// Integer scaling to 0–9: slider 45 gives 45*9/100 = 4 and slider 100 gives 9.
					beautyPreprocessor.setWhitenessLevel(progress * 9 / 100);
				} else {
					ILiveRoomManager.getInstance().enableWhite(toBeautyValue(progress));
				}
			}
		});
	}

	/**
	 * Called from onCreateRoomSuccess. If the slider listeners from lazyLoad are already attached,
	 * each setProgress call fires them, so order matters: setProgress(36) first sets beauty to 2,
	 * the explicit call then sets it to 4, whiteness is set to 5, and setProgress(45) last sets
	 * whiteness to 4.
	 */
	void resetBeautyDefaults() {
		initBeautyPreprocessor();
		if (beautyPreprocessor != null) {
			qavBeautyProgress.setProgress(36);
			beautyValueText.setText("36%");
			beautyPreprocessor.setBeautyLevel(4);
			beautyPreprocessor.setWhitenessLevel(5);

			qavWhiteProgress.setProgress(45);
			beautyWhiteValueText.setText("45%");
		}
	}

	/**
	 * Multiplication happens in int before dividing by 100f, so the result keeps two decimals:
	 * progress 36 gives 324/100f = 3.24.
	 */
	private float toBeautyValue(int progress) {
		Log.i(TAG, "getBeautyProgress: " + progress);
		return progress * 9 / 100f;
	}

	private void initBeautyPreprocessor() {
		try {
			// Creates the preprocessor only once and, in the same step, hooks the SDK's
			// after-preview callback, so each camera frame is passed through it before it leaves
			// the device. On API levels below 17 the preprocessor is created but neither
			// configured nor applied to frames.
			if (beautyPreprocessor == null) {
				Logger.d(TAG, "FILTER->created");
				beautyPreprocessor = new TXCVideoPreprocessor(getActivity(), false);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					beautyPreprocessor.setBeautyStyle(1);
					beautyPreprocessor.setBeautyLevel(5);
					beautyPreprocessor.setWhitenessLevel(5);//0 - 9
					beautyPreprocessor.setRuddyLevel(5);   //0-9
				}

				ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
					@Override
					public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							if (beautyPreprocessor != null) {
								// The frame's videoFormat is passed as both the input and output
								// format, and the null check covers frames arriving after
								// releaseRoom has cleared the field.
								beautyPreprocessor.processFrame(frame.data, frame.width, frame.height, frame.rotate, frame.videoFormat, frame.videoFormat);
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// =============================== 礼物布局  =======================================
	void initGiftViews() {
		// Creates an empty gift info holder and the pager that becomes the popup content; the
		// pager gets real data only when loadGiftsList's request succeeds.
		giftsListInfo = new GiftsListsInfo();
		giftsPager = new SendLiveGiftsViewPager(getActivity(), getChildFragmentManager());
	}

	private void loadGiftsList() {
		try {
			PreferenceStore preference = new PreferenceStore(AppConstants.systemSettingTable);
			preference.getString(AppConstants.PrefKeyConstants.getGiftsListByModeUrl + GiftConstants.liveGiftMode, "");
			// Requests the live gift set for the current anchor, so LiveConstants.liveInfo must
			// already be set; if it is null the exception is caught and no gifts load.
			giftPresenter.getGiftsList("0", GiftConstants.liveGiftMode, LiveConstants.liveInfo.anchor, new DataCallback() {
				@Override
				public void onSuccess(Object data) {
					handleGiftsList((GiftsListsInfo) data);
				}

				public void handleGiftsList(GiftsListsInfo info) {
					Log.i(TAG, "getGiftsListByMode onSuccess  data = " + info);
					giftsListInfo = info;

					// The pager is filled only when the response and the anchor are both present,
					// and the room id from liveInfo is passed along so sends are tied to this
					// room.
					if (giftsListInfo != null && LiveConstants.liveInfo != null && LiveConstants.liveInfo.anchor != null) {
						giftsPager.setData(giftsListInfo, LiveConstants.liveInfo.anchor, GiftConstants.liveGiftSource, LiveConstants.liveInfo.room_id);
					}
				}

				@Override
				public void onFail(int errCode, String errMsg) {
					Log.i(TAG, "getGiftsListByMode onFail  error = " + errCode + "  message = " + errMsg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 用户自己弹框
	void showSelfInfoDialog() {
		try {
			new UserInfoDialog(getActivity(), R.style.CustomNewDialog).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 主播弹框
	void showHostInfoDialog() {
		// Builds a member entry from liveInfo and passes type 5, which forces the anchor-profile
		// layout in showMemberActionDialog regardless of sex or ranking.
		if (LiveConstants.liveInfo != null) {
			LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
			onlineMemberEntity.setNickName(LiveConstants.liveInfo.nick_name);
			onlineMemberEntity.setUserId(LiveConstants.liveInfo.anchor);
			onlineMemberEntity.setSex(LiveConstants.liveInfo.sex);
			onlineMemberEntity.setAge(LiveConstants.liveInfo.age);
			onlineMemberEntity.setHeadUrl(LiveConstants.liveInfo.header);
			showMemberActionDialog(onlineMemberEntity, 5);
		}
	}

	// 显示聊天用户弹框
	void showMemberActionDialog(final LiveOnlineMemberEntity onlineMemberEntity, int type) {
		// Picks a layout code for CustomDialogSytle5: 1 for a host viewing anyone, 2 for a viewer
		// looking at someone of different sex, 3 for same sex and ranked above the viewer in the
		// top list, 4 for other same-sex users, and any positive type argument overrides all of
		// these with 5. Passing -1 keeps the computed code.
		try {
			int finalType;

			if (LiveConstants.isHost) {     // 自己是主播
				finalType = 1; // 1 管理员 主播弹框
			} else {                                 // 自己是观众
				// Compares the member's sex string with the current user's; a null sex on the
				// member throws and the catch skips the dialog.
				if (!onlineMemberEntity.getSex().equals(UserSession.getSex())) { // 性别不同
					finalType = 2; // 2 异性用户
				} else {  // 性别相同
					if (isInTopList(onlineMemberEntity.getUserId())) {   // 在座位列表
						finalType = 3;         // 3 同性并且在座位列表
					} else {
						finalType = 4;        // 4 同性普通用户
					}
				}
			}

			if (type > 0) {
				finalType = 5; // 5 点击主播头像
			}

			// finalType is always between 1 and 5 at this point, so the dialog is always shown.
			if (finalType > 0) {
				new CustomDialogSytle5(getActivity(), R.style.CustomNewDialog, finalType, onlineMemberEntity, new CustomDialogSytle5.OnItemClickListener() {
					@Override
					public void onClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE enum_click_type) {
						// Each item either opens another dialog or screen, follows the user, or
						// opens the gift panel; the dialog is dismissed after any choice.
						if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MANAGER)) {// 管理
							showManageDialog(onlineMemberEntity.getUserId(), onlineMemberEntity.getNickName());
						} else if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {// 举报
							ActivityNavigator.startAccusationUserActivity(getActivity(), onlineMemberEntity.getUserId());
						} else if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {// 关注
							followAnchor(onlineMemberEntity.getUserId(), false);
						} else if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) { // 主页
							ActivityNavigator.startUserInfoActivity(getActivity(), onlineMemberEntity.getUserId());
						} else if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {// 守护
							showGiftPanel();
						} else if (enum_click_type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {// 私聊
							// Creates the conversation entry in the local chat list cache before
							// navigating, so the private chat screen has a conversation for this
							// user id.
							OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
							otherUserInfoReqParam.userid = onlineMemberEntity.getUserId();

							ChatListCache.createConversation(otherUserInfoReqParam.userid);

							ChatIntentManager.navToChat(getActivity(), otherUserInfoReqParam);
						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the member's 1-based position in the top strip (or -1 when absent) and returns true
	 * only when that position is greater than self_current_order. For example a member at index 2
	 * has position 3: with self_current_order 0 the result is true, with 5 it is false, and an
	 * absent member gives -1 and so false.
	 */
	boolean isInTopList(String memberId) {
		boolean result = false;
		int index = -1;
		for (int k = 0; k < onlineTopAdapter.getItems().size(); ++k) {
			if (((LiveOnlineMemberEntity) onlineTopAdapter.getItems().get(k)).getUserId().equals(memberId)) {
				index = k + 1;
				break;
			}
		}

		if (self_current_order < index) {
			result = true;
		}

		return result;
	}

	// 直播间分享
	void shareRoom() {
		try {
			// shareInfo is filled from the join data in reportCreateRoom or onLinkRequest; before
			// either has run only a toast is shown.
			if (shareInfo != null) {
				new ShareBottomDialog(getContext(), shareInfo, new ShareCallback() {
					@Override
					public void onSuccess() {
						// A completed share is announced to the room as a type 4105 message, which
						// receivers render as a share notice.
						sendCommonMsg("分享了直播", 4105);
					}
				}).show(getFragmentManager());
			} else {
				ToastUtil.showToast("未获取到分享数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 直播间送礼物界面
	void showGiftPanel() {
		// Popup height is the gift grid plus a fixed strip. For example a 1080 px wide screen
		// where 32 dp converts to 96 px gives content 984 px, a grid of (984/4)*3 = 738 px and,
		// with 100 dp as 300 px, a popup 1038 px high.
		int displayWidth = ScreenUtil.getScreenWidth(getActivity());
		int contentWidth = displayWidth - ScreenUtil.dpToPx(getActivity(), 32.0F);
		int itemGridHeight = (contentWidth / 4) * 3;
		int indicatorHeight = ScreenUtil.dpToPx(getActivity(), 100.0F);
		int popupHeight = itemGridHeight + indicatorHeight;

		// A new popup is built on every call and anchored to the bottom of the window through
		// giftButton; it is not focusable and dims the background to 70 % alpha.
		giftPopup = new BottomPopup.PopupBuilder(getActivity())
				.setSize(ScreenUtil.getScreenWidth(getActivity()), popupHeight)
				.setContentView(giftsPager)
				.setFocusable(false)
				.setBackgroundAlpha(0.7f)
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						Log.e("TAG", "onDismiss");
					}
				}).build().showAtLocation(giftButton, Gravity.BOTTOM, 0, 0);
	}


	// =============================== 弹框  =======================================

	// 点击"退出直播间"按钮弹框   是否确认结束本次直播
	void showExitConfirmDialog(String message) {
		// Host-only confirmation: confirm releases the room and finishes the activity (showing the
		// host summary), cancel just closes the dialog.
		new TextConfirmDialog(getActivity(), R.style.CustomDialog, message, new TextConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					releaseRoom(true);
				} else {
					dialog.dismiss();
				}
			}
		}).setCancelText("取消")
				.setSubmitText("确认")
				.setCancelTextColor("#9a9a9a")
				.setSubmitTextColor("#ffce21")
				.show();
	}

	// 是否确定结束本次直播弹框
	void showConfirmDialog(String message) {
		// Behaves like showExitConfirmDialog but uses the StyledConfirmDialog look; confirm
		// releases the room and finishes the activity.
		new StyledConfirmDialog(getActivity(), R.style.CustomDialog, message, new StyledConfirmDialog.StyledConfirmDialogListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					releaseRoom(true);
				} else {
					dialog.dismiss();
				}
			}
		}).setCancelText("取消")
				.setSubmitText("确认")
				.setCancelTextColor("#9a9a9a")
				.setSubmitTextColor("#ffce21")
				.show();
	}

	// 点击关注,精彩直播不再错过
	void showFollowExitDialog(String message, String name, String header) {
		try {
			// If the viewer already follows the anchor the prompt is skipped and the room is
			// released at once. Otherwise both buttons leave the room; only the confirm button
			// follows first.
			if (LiveConstants.liveInfo.isfollow.equals("0")) {
				new HeadConfirmDialog(getActivity(), R.style.CustomDialog, message, name, header, new HeadConfirmDialog.HeadConfirmDialogListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						Log.i(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);
						if (confirm) {
							// followAnchor is called with false, so it sends no chat notice and
							// does not touch isfollow; its callback may arrive after releaseRoom
							// has nulled liveInfo, which its own null check covers.
							if (LiveConstants.liveInfo != null && LiveConstants.liveInfo.anchor != null) {
								followAnchor(LiveConstants.liveInfo.anchor, false);
							}

							dialog.dismiss();
							releaseRoom(true);
							Log.i(TAG, "exitRoomAndFollowHostDialog 1111");
						} else {
							dialog.dismiss();
							Log.i(TAG, "exitRoomAndFollowHostDialog 2222");
							releaseRoom(true);
						}
					}
				}).setCancelText("退出")
						.setSubmitText("关注并退出")
						.setHighlighted(true)
						.setCancelTextColor("#999999")
						.setSubmitTextColor("#333333").show();
			} else {
				releaseRoom(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each button only dismisses the dialog; none of the choices triggers a further action.
	 */
	void showHostReportDialog(String hostName, final String reportUserId, String reportHostHeadUrl) {

		new CustomDialogSytle4(getActivity(), R.style.CustomDialog,
				hostName, reportUserId, reportHostHeadUrl, new CustomDialogSytle4.OnItemClickListener() {
			@Override
			public void onClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE enum_click_type) {
				if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
					dialog.dismiss();
				} else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {
					dialog.dismiss();
				} else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {
					dialog.dismiss();
				} else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
					dialog.dismiss();
				} else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
					dialog.dismiss();
				}
			}
		}).setCancelText("取消")
				.setSubmitText("确认")
				.setCancelTextColor("#9a9a9a")
				.setSubmitTextColor("#ffce21")
				.show();
	}

	// 管理操作弹框
	void showManageDialog(final String userId, final String nickname) {
		// Sheet items are numbered from 1 in the order they are added: 1 opens the management
		// history, 2 starts a mute and 3 starts a removal, both through the reason picker.
		ActionSheetDialog.OnSheetItemClickListener o = new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				switch (which) {
					case 1:
						// 管理历史
						LiveNavigator.openHostManager(getActivity());
						break;
					case 2:
						// 禁言
						showRemoveReasonDialog(1, userId, nickname);
						break;
					case 3:
						// 移除直播间
						showRemoveReasonDialog(2, userId, nickname);
						break;
				}
			}
		};
		new ActionSheetDialog(getActivity())
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("管理历史", ActionSheetDialog.SheetItemColor.Blue, o)
				.addSheetItem("禁言", ActionSheetDialog.SheetItemColor.Blue, o)
				.addSheetItem("移除直播间", ActionSheetDialog.SheetItemColor.Blue, o)
				.show();
	}

	// 确认禁言或移除：type 1 禁言，2 移除直播间
	void confirmRemoveMember(final int type, final String userId, final String nickname, final String reason) {
		// Type 1 sends a mute command (4101) and type 2 a removal command (4100); only after the
		// command is sent successfully does sendRemoveMsg report it to the server with the chosen
		// reason.
		new StyledConfirmDialog(getActivity(), R.style.CustomDialog, "注意: 滥用管理权限会影响您的官方推荐位置", new StyledConfirmDialog.StyledConfirmDialogListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					if (type == 1) {
						sendRemoveMsg(4101, userId, nickname, type, reason);
					} else if (type == 2) {
						sendRemoveMsg(4100, userId, nickname, type, reason);
					}
				} else {
					dialog.dismiss();
				}
			}
		}).setCancelText("取消")
				.setSubmitText("确认")
				.setCancelTextColor("#9a9a9a")
				.setSubmitTextColor("#ffce21")
				.show();
	}

	/**
	 * 禁言/移除直播间原因
	 */
	void showRemoveReasonDialog(int type, final String userId, final String nickName) {
		// The reasons array order must match the sheet item order, since the click handler maps
		// sheet index which (starting at 1) to reasons[which - 1], e.g. the third item gives the
		// advertising reason.
		final String reasons[] = new String[]{"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
		ActionSheetDialog.OnSheetItemClickListener o = new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				confirmRemoveMember(type, userId, nickName, reasons[which - 1]);
				Log.i(TAG, "removedDialog nickName=" + nickName);
			}
		};
		new ActionSheetDialog(getActivity())
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(reasons[0], ActionSheetDialog.SheetItemColor.Blue, o)
				.addSheetItem(reasons[1], ActionSheetDialog.SheetItemColor.Blue, o)
				.addSheetItem(reasons[2], ActionSheetDialog.SheetItemColor.Blue, o)
				.addSheetItem(reasons[3], ActionSheetDialog.SheetItemColor.Blue, o)
				.show();
	}

	// 房间出错提示框
	void showAlertDialog(Context context, String title, String message, final boolean needFinishActivity) {
		// The title and message are shown with a single button; when needFinishActivity is true
		// that button also finishes the activity. This is why the release paths call
		// releaseRoom(false) and let this dialog close the screen.
		new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, message, new SingleButtonDialog.OnSingleButtonClickListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (needFinishActivity) {
					getActivity().finish();
				}
			}
		}).setDialogTitle(title).setContent(message).show();
	}


	// 房间提示框
	void showSimpleAlert(Context context, String title, String content) {
		// Informational variant of showAlertDialog: the button only dismisses, and the activity
		// stays open.
		new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, content, new SingleButtonDialog.OnSingleButtonClickListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}).setDialogTitle(title).setContent(content).show();
	}


	/**
	 * A null id does nothing. On success the follow button is hidden if the id is the current
	 * anchor; when the call came from the follow button itself it also announces the follow as a
	 * 4106 message and marks isfollow "1", so exitRoom later skips the follow prompt. On failure
	 * errCode -1 shows a network error, other codes show the server message, and the button-driven
	 * call shows the follow button again.
	 */
	void followAnchor(String anchor, final boolean updateFollowButton) {
		if (anchor != null) {
			try {
				new FollowRequest().follow(anchor, new DataCallback<String>() {
					@Override
					public void onSuccess(String data) {
						if (LiveConstants.liveInfo != null && anchor.equals(LiveConstants.liveInfo.anchor)) {
							followLayout.setVisibility(View.GONE);
						}
						ToastUtil.showToast("关注成功");
						if (updateFollowButton) {
							sendCommonMsg("关注了主播", 4106);
							LiveConstants.liveInfo.isfollow = "1";
						}
					}

					@Override
					public void onFail(int errCode, String errMsg) {
						if (errCode == -1) {
							ToastUtil.showToast("网络连接失败");
						} else {
							ToastUtil.showToast(errMsg);
						}
						if (updateFollowButton) {
							followLayout.setVisibility(View.VISIBLE);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	// =============================== 接收消息  =======================================

	// 添加弹幕
	void addChatMessage(ChatEntity chatEntity) {
		// Appends to both chatEntities and the adapter and scrolls to the newest row. After
		// releaseRoom the list and adapter are null, so later calls end in the catch block and add
		// nothing.
		try {
			Log.i(TAG, "addChatMsgToListView chatEntity");
			chatEntities.add(chatEntity);
			chatAdapter.addData(chatEntity);
			chatAdapter.notifyDataSetChanged();
			messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "addChatMsgToListView exception = " + e.toString());
		}
	}

	// 添加本地信息显示
	void addLocalChatMessage(final String userId, final String nickname, final String content, final int type) {
		try {
			Log.i(TAG, "addChatMsgToListView");
			// Builds a chat row on the device only, never sent to the room; type 100 is used for
			// join notices and 400 for leave notices.
			ChatEntity chatEntity = new ChatEntity();
			chatEntity.setUserid(userId);
			chatEntity.setNickname(nickname);
			chatEntity.setMsgContent(content);
			chatEntity.setType(type);
			chatEntities.add(chatEntity);
			chatAdapter.addData(chatEntity);
			chatAdapter.notifyDataSetChanged();
			messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "addChatMsgToListView exception = " + e.toString());
		}
	}


	// 添加系统管理员信息
	void addSystemMessage(String msgContent) {
		try {
			ChatEntity chatEntity = new ChatEntity();
			chatEntity.setMsgContent(msgContent);
			// Type 300 marks the official system notice; it has no user id or nickname, which is
			// why tapping such a row fails the id check in the click listener.
			chatEntity.setType(300);
			chatEntities.add(chatEntity);
			chatAdapter.addData(chatEntity);
			chatAdapter.notifyDataSetChanged();
			messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加直播间用户
	void addOnlineMember(LiveOnlineMemberEntity memberEntity) {
		try {
			// Adds the member only when no entry with the same user id exists, so repeated join
			// callbacks keep the first entry and its nickname.
			int resultIdx = -1;
			for (int k = 0; k < onlineMembers.size(); ++k) {
				if (memberEntity.getUserId().equals(onlineMembers.get(k).getUserId())) {
					resultIdx = k;
					break;
				}
			}
			if (resultIdx < 0) {
				onlineMembers.add(memberEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 移除在线用户
	void removeOnlineMember(String userId) {
		try {
			// Drops every matching entry from onlineMembers, then the first matching entry from
			// the top strip adapter, and refreshes the strip.
			removeMemberFromList(userId);
			int resultIdx = indexOfTopMember(userId);
			if (resultIdx >= 0) {
				onlineTopAdapter.remove(resultIdx);
			}
			onlineTopAdapter.notifyDataSetChanged();
			onlineUserTopList.setSelection(chatAdapter.getItemCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same search as indexOfMember but over the top strip adapter; returns -1 when the user is not
	 * shown there.
	 */
	int indexOfTopMember(String userId) {
		int result = -1;
		for (int k = 0; k < onlineTopAdapter.getCount(); ++k) {
			if (((LiveOnlineMemberEntity) onlineTopAdapter.getItems().get(k)).getUserId().equals(userId)) {
				result = k;
				break;
			}
		}
		return result;
	}

	// 用户退出名单
	void removeMemberFromList(String userId) {
		try {
			// Uses the iterator's remove so entries can be deleted while looping; every entry with
			// that user id is removed, not just the first.
			Iterator<LiveOnlineMemberEntity> iter = onlineMembers.iterator();
			while (iter.hasNext()) {
				LiveOnlineMemberEntity entity = iter.next();
				if (entity.getUserId().equals(userId)) {
					iter.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first index in onlineMembers with that user id, or -1; a null user id on a
	 * stored entry would throw.
	 */
	int indexOfMember(String userId) {
		int result = -1;
		for (int k = 0; k < onlineMembers.size(); ++k) {
			if (onlineMembers.get(k).getUserId().equals(userId)) {
				result = k;
				break;
			}
		}
		return result;
	}

	// 获取用户昵称
	String getMemberNickname(String userId) {
		// Falls back to the user id itself when the member is unknown, so callers always get a
		// printable name.
		String result = userId;
		int resultIdx = -1;
		for (int k = 0; k < onlineMembers.size(); ++k) {
			if (onlineMembers.get(k).getUserId().equals(userId)) {
				resultIdx = k;
				break;
			}
		}
		if (resultIdx >= 0) {
			result = onlineMembers.get(resultIdx).getNickName();
		}
		return result;
	}

	// 用户进入直播间
	void onMemberJoin(LiveOnlineMemberEntity memberEntity) {
		// Stores the member first and then looks it up, so the join notice uses the stored
		// nickname, or the user id when that nickname is empty.
		addOnlineMember(memberEntity);
		int resultIdx = indexOfMember(memberEntity.getUserId());
		if (resultIdx >= 0) {
			if (!StringUtils.isEmpty(onlineMembers.get(resultIdx).getNickName())) {
				addLocalChatMessage(memberEntity.getUserId(), onlineMembers.get(resultIdx).getNickName(), "进入直播间", 100);
			} else {
				addLocalChatMessage(memberEntity.getUserId(), memberEntity.getUserId(), "进入直播间", 100);
			}
		} else {
			addLocalChatMessage(memberEntity.getUserId(), memberEntity.getUserId(), "退出直播间", 400);
		}
	}

	// 用户退出直播间
	void onMemberLeave(String userId) {
		// Posts a leave notice only for members found in onlineMembers; it does not remove the
		// entry, which removeOnlineMember does.
		int resultIdx = indexOfMember(userId);
		if (resultIdx >= 0) {
			if (!StringUtils.isEmpty(onlineMembers.get(resultIdx).getNickName())) {
				addLocalChatMessage(userId, onlineMembers.get(resultIdx).getNickName(), "退出直播间", 400);
			} else {
				addLocalChatMessage(userId, userId, "退出直播间", 400);
			}
		}
	}

	// 上报禁言/踢人
	void reportRemoveMember(String userId, final String roomId, final String type, final String targetUserId, final String reason) {
		// 踢人服务器请求
		LiveRoomApi.getInstance().removeMember(userId, roomId, type, targetUserId, reason, new DataCallback<String>() {
			@Override
			public void onSuccess(String data) {
				// The server's response string is shown to the moderator as the toast text, and on
				// failure its error message is shown instead.
				ToastUtil.showToast(data);
				Log.i(TAG, "reportRemoveMember onSuccess");
			}

			@Override
			public void onFail(int errCode, String errMsg) {
				Log.i(TAG, "reportRemoveMember onFail");
				ToastUtil.showToast(errMsg);
			}
		});
	}

	// 房间释放资源
	void releaseRoom(boolean needFinish) {
		// Releases the room session and all local room state. needFinish true is used for user
		// exits and also finishes the activity; false is used when a dialog shown afterwards will
		// finish it. An exception in any step skips the remaining steps and is written to the
		// debug log.
		Log.i(TAG, "releaseRes");

		try {
			// Stopping the countdown first prevents the timer thread from triggering a second
			// release after this one.
			stopCountdown();
			ActivityLifecycleHelper.clearMemoryCache(getActivity());
			// The SDK session is left before the static room data is cleared, since the exit may
			// still need the current room values.
			LiveHelper.getInstance().exit();

			// 释放内存
			LiveConstants.memberJoin = null;
			LiveConstants.liveInfo = null;

			// Releasing the preprocessor and nulling the field makes the frame callback skip
			// processing and lets a later initBeautyPreprocessor build a new one.
			if (beautyPreprocessor != null) {
				beautyPreprocessor.release();
				beautyPreprocessor = null;
			}
			if (chatAdapter != null) {
				chatAdapter.clear();
				chatAdapter = null;
			}
			if (onlineTopAdapter != null) {
				onlineTopAdapter.clear();
				onlineTopAdapter = null;
			}
			if (chatEntities != null) {
				chatEntities.clear();
				chatEntities = null;
			}
			if (onlineMembers != null) {
				onlineMembers.clear();
				onlineMembers = null;
			}
			// Unregistering here means no further room events reach this fragment, including
			// during the alert shown after a forced release.
			if (EventBus.getDefault() != null) {
				EventBus.getDefault().unregister(this);
			}

			if (needFinish) {
				if (LiveConstants.isHost) {
					// Live duration for the host summary screen, measured from elapsedTime set in
					// onCreateRoomSuccess.
					long duration = System.currentTimeMillis() - ((LiveActivity) getActivity()).elapsedTime;
					LiveNavigator.openHostExit(getActivity(), duration, lookNum, getPrize);
				}
				getActivity().finish();
			}

			// 静态变量重置
			LiveConstants.interactionCount = 0;
			// The static flags are reset last so that the host check above still sees the current
			// role.
			LiveConstants.isHost = false;
			LiveConstants.roomId = -1;
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.writeLog(TAG, "releaseRes exception = " + e.toString());
		}
	}

	public void startCountdown() {
		// Any running timer is stopped first, so repeated calls keep only one timer and restart
		// from the full timeout.
		stopCountdown();
		countdownTimer = new Timer();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread every 5 s after a 100 ms delay. For example with a
				// 60000 ms timeout the ticks leave 55000, 50000 … and reach 0 on the twelfth tick,
				// about 55.1 s in; further ticks keep sending until the timer is cancelled.
				remainingTime = remainingTime - (5 * 1000);
				if (remainingTime <= 0) {
					// The timer thread cannot touch views, so the timeout is handed to mHandler on
					// the main looper, which releases the room and shows the alert.
					mHandler.sendEmptyMessage(0);
				}
			}
		}, 100L, 5 * 1000L);
	}

	public void stopCountdown() {
		try {
			// The remaining time is reset only when a timer existed, so calling this with no timer
			// leaves remainingTime as it is.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
				remainingTime = LiveConstants.backgroundTimeoutMs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the main looper so releaseRoom and the dialog run on the UI thread; message 0 is
	 * the background timeout sent by the countdown.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					releaseRoom(false);
					showAlertDialog(getActivity(), "提示", "离线时间太久，已断开直播间", true);
					break;
			}
		}
	};

	/**
	 * When the event's background flag is false and the user is the host, the countdown starts;
	 * when the flag is true it stops. Viewers never start the countdown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(ForegroundEvent event) {
		if (event != null) {
			try {
				if (!event.background) {
					Log.i(TAG, "is background");
					if (LiveConstants.isHost) {
						startCountdown();
					}
				} else {
					Log.i(TAG, "foreground");
					stopCountdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// =============================== 消息 ==============================

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LiveModeSwitchEvent liveModeSwitchEvent) {
		try {
			Log.i(TAG, "onEventBus LiveModeSwitchEvent");
			// Only an event with flag true leads to exitRoom; the events this class posts itself
			// carry false, so it does not exit in response to its own posts.
			if (liveModeSwitchEvent != null && liveModeSwitchEvent.flag) {
				exitRoom();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 强制下线消息
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LiveForceOfflineEvent liveForceOfflineEvent) {
		try {
			Log.i(TAG, "onEventBus LiveForceOfflineEvent = ");
			String reason = "系统检测到你有违规行为", userId = "", roomId = "";
			// The reason defaults to the generic violation text when the JSON has no reason;
			// userId and roomId default to empty strings, which never match and so leave the user
			// in the room.
			if (liveForceOfflineEvent != null && liveForceOfflineEvent.json != null) {
				JSONObject jsonObject = new JSONObject(liveForceOfflineEvent.json);
				if (jsonObject.has("reason")) {
					reason = jsonObject.getString("reason");
				}

				if (jsonObject.has("userId")) {
					userId = jsonObject.getString("userId");
				}

				if (jsonObject.has("roomId")) {
					roomId = jsonObject.getString("roomId");
				}

				// Acts only when the event targets the current user in the current room; roomId is
				// compared as text, e.g. a room id of 1234 must arrive as "1234".
				if (UserSession.getUserid().equals(userId) && roomId.equals("" + LiveConstants.roomId)) {
					releaseRoom(false);
					showAlertDialog(getActivity(), "提示", reason, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 直播间内解除禁言
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LiveNoSpeakEvent liveUnSpeak) {
		Log.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
		if (liveUnSpeak != null) {
			try {
				// Announces the unmute to the room as a 4104 command with type 3; sendRemoveMsg
				// reports to the server only for 4100 and 4101, so nothing is reported here.
				sendRemoveMsg(4104, liveUnSpeak.info.userid, liveUnSpeak.info.nickname, 3, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
		Log.i(TAG, "onEventBus LiveSendGiftEvent");
		// Counted as an interaction before the null check, so any gift event makes the viewer's
		// exit show the follow prompt.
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

				// The gift is addressed to the current anchor and echoed locally; the pager's
				// balance is updated from the event's gift bean, and playGift is called with true
				// for the sender's own gift.
				sendGiftMsg(LiveConstants.liveInfo.anchor, LiveConstants.liveInfo.nick_name, giftdataBean);
				giftsPager.setMoneyData(liveSendGiftEvent.giftBean.money);
				LiveImageLoader.playGift(giftdataBean, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(HostOfflineEvent hostExceptionOfflineEvent) {
		Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
		if (hostExceptionOfflineEvent != null) {
			try {
				String userId = "", roomId = "";
				// The outer JSON carries the offline user id and a nested ext_data JSON string
				// with the room id, so two parses are needed.
				JSONObject exceptionObject = new JSONObject(hostExceptionOfflineEvent.json);
				if (exceptionObject.has("userid")) {
					userId = exceptionObject.getString("userid");
				}

				if (exceptionObject.has("ext_data")) {
					String ext_data = exceptionObject.getString("ext_data");
					JSONObject jsonObject = new JSONObject(ext_data);
					if (jsonObject.has("room_id")) {
						roomId = jsonObject.getString("room_id");
					}

					// A host whose own room id matches is told the connection to the room was
					// lost; room ids are compared as text against LiveConstants.roomId.
					if (LiveConstants.isHost) {
						if (roomId.equals("" + LiveConstants.roomId)) {
							releaseRoom(false);
							showAlertDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
						}
					}

					// Viewers leave when the offline user is the anchor of the room they are
					// watching, matched on both anchor id and room id.
					if (LiveConstants.liveInfo.anchor.equals(userId) && LiveConstants.liveInfo.room_id.equals(roomId)) {
						releaseRoom(false);
						showAlertDialog(getActivity(), "提示", "主播已离开直播间！", true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	// =============================== 消息发送 ==============================
	void sendCommonMsg(String msg, final int type) {
		// The message is shown in the local list before sending, so the sender sees it at once; a
		// failed send only shows a toast and the local row stays.
		ChatEntity chatEntity = new ChatEntity();
		chatEntity.setMsgContent(msg);
		chatEntity.setNickname(UserSession.getNickname());
		chatEntity.setUserid(UserSession.getUserid());
		chatEntity.setGiftdata(new ChatEntity.GiftdataBean());
		chatEntity.setType(type);
		addChatMessage(chatEntity);

		// The type given by the caller (4096 chat, 4105 share, 4106 follow) is used both as the
		// row type and as the command code.
		LiveHelper.getInstance().sendGiftCmd(type, chatEntity, new SendCallback() {
			@Override
			public void onSuccess(ChatEntity chatEntity) {
				Log.i(TAG, "sendCommonMsg onSuccess");
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				Log.i(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);
				ToastUtil.showToast(errMsg);
			}
		});
	}

	// 禁言和移除
	void sendRemoveMsg(final int msgType, final String users, final String nickName, final int type, final String reason) {
		// The target's id and nickname go into the point fields, which mMsgHandler on receiving
		// devices uses to tell whether the message is about the local user. Unlike chat, nothing
		// is shown locally before sending.
		ChatEntity m = new ChatEntity();
		m.setMsgContent("");
		m.setNickname(UserSession.getNickname());
		m.setUserid(UserSession.getUserid());
		m.setGiftdata(new ChatEntity.GiftdataBean());
		m.setPointid(users);
		m.setPointnickname(nickName);
		m.setType(msgType);

		LiveHelper.getInstance().sendGiftCmd(msgType, m, new SendCallback() {
			@Override
			public void onSuccess(ChatEntity chatEntity) {
				Log.i(TAG, "sendCustomRemoveMsg onSuccess");
				// Only mute (4101) and removal (4100) are reported to the server after the room
				// command succeeds; the numeric type is sent as a string.
				if (msgType == 4100 || msgType == 4101) {
					reportRemoveMember(UserSession.getUserid(), LiveConstants.roomId + "", type + "", users, reason);
				}
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				Log.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
			}
		});
	}

	// 发送送礼物消息
	void sendGiftMsg(String anchor, String nickName, ChatEntity.GiftdataBean giftdataBean) {
		// The local row uses type 200 while the room command is sent as 4103, so receivers handle
		// it in mMsgHandler's gift case.
		ChatEntity m = new ChatEntity();
		m.setMsgContent("");
		m.setNickname(UserSession.getNickname());
		m.setUserid(UserSession.getUserid());
		m.setGiftdata(giftdataBean);
		m.setPointid(anchor);
		m.setPointnickname(nickName);
		m.setType(200);
		addChatMessage(m);

		LiveHelper.getInstance().sendGiftCmd(4103, m, new SendCallback() {
			@Override
			public void onSuccess(ChatEntity chatEntity) {
				Log.i(TAG, "sendCustomGiftMsg onSuccess");
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				Log.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
			}
		});
	}

	// =============================== 服务器回调  ===============================
	// 创建房间后上报服务器
	void reportCreateRoom(int roomId) {
		// Asks the server for the room's info after the SDK room exists. On success the room is
		// marked created, LiveHelper's timer starts, the join is reported, and the join data sets
		// memberJoin, the system notice, the live id and the share data. A parse failure in that
		// block is ignored. On failure the room is released and the server message is shown before
		// closing.
		Log.i(TAG, "reportCreateRoom roomId = " + roomId);
		LiveRoomApi.getInstance().getRoomInfo(String.valueOf(roomId), new DataCallback<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i(TAG, "reportCreateRoom onSuccess data = " + data);
				// Set before anything else so that even if parsing below throws,
				// onCreateRoomSuccess will not report this room again.
				roomCreated = true;
				LiveHelper.getInstance().startTimer();

				try {
					// 服务器上线
					LiveHelper.getInstance().reportJoinRoom(UserSession.getUserid(), LiveConstants.roomId + "");

					// The response is a JSON object whose "data" field holds the LiveMemberJoin
					// JSON; without that field memberJoin keeps its previous value.
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.has("data")) {
						LiveConstants.memberJoin = SafeJsonParser.fromJson(jsonObject.getString("data"), LiveMemberJoin.class);

						if (LiveConstants.memberJoin != null) {
							addSystemMessage(LiveConstants.memberJoin.getOfficial_say());
							liveIdText.setText(LiveConstants.memberJoin.getIntroduce_id());
							// Posts the live id with flag false; this class's own
							// LiveModeSwitchEvent handler ignores false, so it only informs other
							// subscribers.
							EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.memberJoin.getIntroduce_id(), false));

							// 分享结构初始化
							if (shareInfo == null) {
								shareInfo = new ShareInfo();
							}
							// Each share field is copied from the join data, so getShare() must
							// not be null or the copy stops midway and the error is ignored.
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
			public void onFail(int errCode, String errMsg) {
				Log.i(TAG, "reportCreateRoom onFail error = " + errCode + "|mesage|" + errMsg);
				releaseRoom(false);
				showAlertDialog(getActivity(), "温馨提示", errMsg, true);
			}
		});
	}

	// ============================== 统一消息响应  ==============================
	// 按消息类型分发到消息处理器
	void dispatchMessage(int groupMsgSummary, String groupMsgDesrc, ChatMessage chatMessage) {
		try {
			// Forwards chat (4096), removal (4100), mute (4101), unmute (4104) and gift (4103)
			// messages to LiveRoomMessageSender with mMsgHandler as the target; any other code is
			// dropped here.
			if (groupMsgSummary == 4096) {          // 文本消息
				LiveRoomMessageSender.getInstance().dispatchMessage(groupMsgSummary, groupMsgDesrc, mMsgHandler);
			} else if (groupMsgSummary == 4100 ||  // 踢人
					groupMsgSummary == 4101 ||     // 禁言
					groupMsgSummary == 4104) {     // 解除禁言
				LiveRoomMessageSender.getInstance().dispatchMessage(groupMsgSummary, groupMsgDesrc, mMsgHandler);
			} else if (groupMsgSummary == 4103) {  // 送礼物
				LiveRoomMessageSender.getInstance().dispatchMessage(groupMsgSummary, groupMsgDesrc, mMsgHandler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives parsed room messages on the main thread. The Bundle must hold a parcelable list
	 * under "data"; only its first item is used, and msg.what is the message code chosen by the
	 * sender.
	 */
	Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			List<ChatEntity> list = data.getParcelableArrayList("data");
			if (list != null) {
				// An empty list throws here; with no try block the exception is not caught inside
				// this handler.
				ChatEntity item = list.get(0);
				if (item != null) {
					switch (msg.what) {
						default:
							break;
						case 4096:
							addChatMessage(item);
							break;
						case 4100:                // 移除直播间
							// The target id is compared with the current user: the target is
							// removed and the screen closes; for others a notice naming the
							// target, or the target's id when the nickname is empty, is added to
							// the chat.
							if (item.getPointid().equals(UserSession.getUserid())) {
								releaseRoom(false);
								showAlertDialog(getActivity(), "提示", "你已被移除直播间", true);
							} else {
								if (StringUtils.isEmpty(item.getPointnickname())) {
									item.setMsgContent(item.getPointid() + " 被管理员移除直播间");
								} else {
									item.setMsgContent(item.getPointnickname() + " 被管理员移除直播间");
								}
								addChatMessage(item);
							}
							break;
						case 4103:         // 礼物
							addChatMessage(item);
							LiveImageLoader.playGift(item.getGiftdata(), false);
							break;
						case 4101:                // 禁言
							if (item.getPointid().equals(UserSession.getUserid())) {
								showSimpleAlert(getActivity(), "提示", "你已被禁言");
								// Marking is_say "2" is what sendTextMessage checks, so the mute
								// takes effect on this device at once; the unmute case below sets
								// it back to "1".
								LiveConstants.memberJoin.setIs_say("2");
							} else {
								if (StringUtils.isEmpty(item.getPointnickname())) {
									item.setMsgContent(item.getPointid() + " 被禁言");
								} else {
									item.setMsgContent(item.getPointnickname() + " 被禁言");
								}
								addChatMessage(item);
							}
							break;

						case 4104:                // 解除禁言
							if (item.getPointid().equals(UserSession.getUserid())) {
								showSimpleAlert(getActivity(), "提示", "你已被解除禁言");
								LiveConstants.memberJoin.setIs_say("1");
							} else {
								if (StringUtils.isEmpty(item.getPointnickname())) {
									item.setMsgContent(item.getPointid() + " 被解除禁言");
								} else {
									item.setMsgContent(item.getPointnickname() + " 被解除禁言");
								}

								addChatMessage(item);
							}
							break;

						case 4105:        // 分享直播

							// The host sees the share and follow notices reworded to refer to
							// their own live; viewers see the sender's original text.
							if (LiveConstants.isHost) {
								item.setMsgContent("分享了你的直播");
							}
							addChatMessage(item);
							break;

						case 4106:       // 关注
							if (LiveConstants.isHost) {
								item.setMsgContent("关注了你");
							}
							addChatMessage(item);
							break;
					}
				}
			}
		}
	};

	// ============================== 直播间回调  ==============================

	@Override
	public void onMessageReceived(TIMMessage timMessage, ChatMessage chatMessage) {
		try {
			Log.i(TAG, "liveGroupMsg summary = " + chatMessage.getTypeName());
			Log.i(TAG, "liveGroupMsg desrc = " + chatMessage.getDesc());
			Log.i(TAG, "liveGroupMsg desrc = " + chatMessage.getSender());

			JSONObject jsonDesrc = new JSONObject(chatMessage.getDesc());
			// The message description is JSON with the code in "userAction" and its payload in
			// "actionParam"; missing fields become -1 and an empty payload. All codes are
			// forwarded, not only those listed in dispatchMessage.
			int actionId = -1;
			if (jsonDesrc.has("userAction")) {
				actionId = jsonDesrc.getInt("userAction");
			}

			String actionParam = "";
			if (jsonDesrc.has("actionParam")) {
				actionParam = jsonDesrc.getString("actionParam");
			}

			// 统一消息处理
			LiveRoomMessageSender.getInstance().dispatchMessage(actionId, actionParam, mMsgHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLinkRequest(String data) {
		try {
			// Applies the server's join data for a viewer: a removed viewer (is_out "2") is
			// released, a muted one (is_say "2") is warned, and then the contribution total, live
			// id, system notice, own join notice, member count and share data are shown. A parse
			// failure still posts the user's join notice.
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("data")) {
				LiveConstants.memberJoin = SafeJsonParser.fromJson(jsonObject.getString("data"), LiveMemberJoin.class);
				if (LiveConstants.memberJoin != null) {

					if (LiveConstants.memberJoin.getIs_out().equals("2")) {
						releaseRoom(false);
						showAlertDialog(getActivity(), "提示", "你已被主播移除直播间", true);
					} else if (LiveConstants.memberJoin.getIs_say().equals("2")) {
						showSimpleAlert(getActivity(), "提示", "你已被主播禁言");
					}

					// These updates run even after the removal branch above has released the room;
					// the resulting exceptions are caught below and the join notice is added from
					// the catch.
					offerValueText.setText(LiveConstants.memberJoin.getSum_money());
					liveIdText.setText(LiveConstants.memberJoin.getIntroduce_id());
					addSystemMessage(LiveConstants.memberJoin.getOfficial_say());

					EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.memberJoin.getIntroduce_id(), false));

					addLocalChatMessage(UserSession.getUserid(), UserSession.getNickname(), "进入直播间", 100);

	                // An empty or "0" member count hides the counter instead of showing zero.
	                if(StringUtils.isEmpty(LiveConstants.memberJoin.getSum_member())){
	                    onlineUserNumText.setVisibility(View.GONE);
	                }else {
						if (LiveConstants.memberJoin.getSum_member().equals("0")) {
							onlineUserNumText.setVisibility(View.GONE);
						} else {
							onlineUserNumText.setVisibility(View.VISIBLE);
							onlineUserNumText.setText(LiveConstants.memberJoin.getSum_member());
						}
	                }
					// 分享结构初始化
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
			e.printStackTrace();
			addLocalChatMessage(UserSession.getUserid(), UserSession.getNickname(), "进入直播间", 100);
			Log.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
		}
	}

	@Override
	public void onKickedOut(int reason, String message) {
		// A kick always releases the room and shows the SDK's message; the alert's button closes
		// the activity.
		releaseRoom(false);
		showAlertDialog(getActivity(), "提示", message, true);
	}

	@Override
	public void onRoomClosed(int reason, String message) {
		// Only the host reacts, and only to reason -3; other reasons and all viewers keep the room
		// open.
		if (LiveConstants.isHost && reason == -3) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", message, true);
		}
	}

	// 在线成员列表回调
	@Override
	public void requestOnlineMembers(LiveOnlineMemberEntityReqParam param) {
		try {
			Log.i(TAG, "get getOnlineMember onSuccess data = " + param.alldataList.size());
			DebugLog.writeLog(TAG, "getOnlineMemberListSuccess size = " + param.alldataList.size());
			// param is checked here although its list size was already logged above; the checks
			// also skip updates once the activity is finishing.
			if (param != null && param.alldataList != null && getActivity() != null && !getActivity().isFinishing()) {
				// 在线人数
				if (StringUtils.isEmpty(LiveHelper.getInstance().onlineMemberReqParam.total_online_member)) {
					onlineUserNumText.setVisibility(View.GONE);
				} else {
					if (LiveHelper.getInstance().onlineMemberReqParam.total_online_member.equals("0")) {
						onlineUserNumText.setVisibility(View.GONE);
					} else {
						onlineUserNumText.setVisibility(View.VISIBLE);
						onlineUserNumText.setText(LiveHelper.getInstance().onlineMemberReqParam.total_online_member);
					}
				}

				// Copies the view count, contribution total and rank from LiveHelper's stored
				// request, not from param; the rank feeds isInTopList.
				lookNum = LiveHelper.getInstance().onlineMemberReqParam.look_num;   // PV值
				getPrize = LiveHelper.getInstance().onlineMemberReqParam.get_prize; // 贡献值
				self_current_order = LiveHelper.getInstance().onlineMemberReqParam.self_current_order; // 贡献值排名
				offerValueText.setText(LiveHelper.getInstance().onlineMemberReqParam.get_prize);

				// 刷新在线用户列表
				if (param.alldataList.size() != 0) {
					// A non-empty list replaces LiveHelper's member list and the top strip; an
					// empty list leaves the previous strip in place.
					LiveHelper.getInstance().onlineMembers.clear();
					if (param != null && param.alldataList != null && param.alldataList.size() != 0) {
						LiveHelper.getInstance().onlineMembers = param.alldataList;
						onlineTopAdapter.clear();
						onlineTopAdapter.addAllItems(LiveHelper.getInstance().onlineMembers);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.writeLog(TAG, "getOnlineMemberListSuccess  exception  = " + e.toString());
		}
	}

	@Override
	public void onOnlineMemberUpdated(LiveOnlineMemberEntity memberEntity) {
		// Member updates from LiveHelper are treated as joins, which stores the member and posts a
		// join notice.
		onMemberJoin(memberEntity);
	}

	@Override
	public void onCreateRoomSuccess(int roomID, String avChatRoomId) {
		// Stamps the start time used for the exit duration and viewing timeout, reports the room
		// once, and applies the default beauty levels.
		Log.i(TAG, "onCreateRoomSuccess roomId|" + roomID + "|groupId|" + avChatRoomId);
		((LiveActivity) getActivity()).elapsedTime = System.currentTimeMillis();
		if (!roomCreated) {
			reportCreateRoom(roomID);
		}
		resetBeautyDefaults();
	}

	@Override
	public void onCreateRoomFailed(int roomID, String avChatRoomId, int errCode, String message) {
		Log.i(TAG, "onCreateRoomFailed roomId|" + roomID + "|module|" + avChatRoomId + "|errCode|" + errCode + "|errMsg|" + message);
		((LiveActivity) getActivity()).elapsedTime = 0;
		// The start time is zeroed before releasing, then the alert shows the SDK error code and
		// closes the screen.
		releaseRoom(false);
		showAlertDialog(getActivity(), "提示", "创建直播间失败: " + errCode, true);

	}

	@Override
	public void onJoinRoomSuccess(int roomID, String avChatRoomId) {
		// The join time is stamped here; exitRoom compares against it to decide whether the
		// viewing time counts as interaction.
		Log.i(TAG, "onJoinRoomSuccess roomId|" + roomID + "|groupId|" + avChatRoomId);
		((LiveActivity) getActivity()).elapsedTime = System.currentTimeMillis();
	}

	@Override
	public void onJoinRoomFailed(int roomID, String avChatRoomId, int errCode, String message) {
		Log.i(TAG, "onJoinRoomFailed roomId|" + roomID + "|module|" + avChatRoomId + "|errCode|" + errCode + "|errMsg|" + message);
		// Undoes one interaction before release. Each error code shown picks a specific message,
		// and any other code shows a generic one; every branch releases the room and closes the
		// activity through the alert.
		LiveConstants.interactionCount--;
		if (errCode == 10010) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "主播已退出直播", true);
		} else if (errCode == 10013) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "检测到你上次未正常退出直播间，请退出重试", true);
		} else if (errCode == 10015) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "直播结束或直播间不存在！", true);
		} else if (errCode == 79) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "直播间ID错误！", true);
		} else {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "未知错误", true);
		}
	}

	@Override
	public void onRoomMemberIn(int roomID, String avChatRoomId, String idList) {
		Log.i(TAG, "onRoomMemberIn roomId|" + roomID + "|groupId|" + avChatRoomId + "|userId|" + idList);
		// The SDK reports joins for the current user too; those are skipped so only other members
		// are fetched and announced. The id list is compared as one string.
		if (!idList.equals(UserSession.getUserid())) {
			LiveHelper.getInstance().fetchOnlineUserInfo(4098, idList);
		}
	}

	@Override
	public void onRoomMemberOut(int roomID, String avChatRoomId, String idList) {
		Log.i(TAG, "onRoomMemberOut roomId|" + roomID + "|groupId|" + avChatRoomId + "|userId|" + idList);
		// A leave only posts a notice; the member entry itself stays in onlineMembers.
		onMemberLeave(idList);
	}

	@Override
	public void onQuitRoomSuccess(int roomID, String avChatRoomId) {
		Log.i(TAG, "onQuitRoomSuccess roomId|" + roomID + "|groupId|" + avChatRoomId);
	}

	@Override
	public void onQuitRoomFailed(int roomID, String avChatRoomId, int errCode, String message) {
		Log.i(TAG, "onQuitRoomFailed roomId|" + roomID + "|module|" + avChatRoomId + "|errCode|" + errCode + "|errMsg|" + message);
	}

	@Override
	public void onRoomDisconnected(int roomID, String avChatRoomId, int errCode, String message) {
		Log.i(TAG, "onRoomDisconnected roomId|" + roomID + "|module|" + avChatRoomId + "|errCode|" + errCode + "|errMsg|" + message);
		// Only error 1005 ends the room with a lost-connection alert; other disconnect codes are
		// just logged.
		if (errCode == 1005) {
			releaseRoom(false);
			showAlertDialog(getActivity(), "提示", "你已与直播间失联！", true);
		}
	}

	@Override
	public void onGroupDisband(int roomID, String avChatRoomId) {
		Log.i(TAG, "onGroupDisband roomId|" + roomID + "|groupId|" + avChatRoomId);
		// The live-end screen is opened before releaseRoom because releaseRoom sets liveInfo to
		// null; the group id is posted so other subscribers can act on the disbanded group.
		EventBus.getDefault().post(new GroupIdHolder(avChatRoomId));
		LiveNavigator.openLiveEnd(getActivity(), LiveConstants.liveInfo, lookNum);
		releaseRoom(false);
		getActivity().finish();
	}

	@Override
	public void onRoomDisconnect(int errCode, String errMsg) {
		Log.i(TAG, "errCode = " + errCode + " errMsg =" + errMsg);
		// Both this callback and onException always release the room and show the SDK text in a
		// closing alert.
		releaseRoom(false);
		showAlertDialog(getActivity(), "提示", errMsg, true);
	}

	@Override
	public void onException(int exceptionId, int errCode, String desc) {
		releaseRoom(false);
		showAlertDialog(getActivity(), "提示", desc, true);
	}

	@Override
	public void onComplete(String[] strings, AVView[] avViews, int count, int result, String errMsg) {
		// Marks the activity's remote video as ready whatever the result code is.
		Log.i(TAG, "onComplete error = " + result + " count = " + count + " errMsg =" + errMsg);
		((LiveActivity) getActivity()).remoteReady = true;
	}

}
