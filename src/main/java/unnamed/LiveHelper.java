/*
 * Runs one live-streaming room session on top of the iLive SDK. It can create a room as host, join
 * one as viewer, switch rooms and quit, and it toggles camera, mic and torch and sends gift
 * commands and group text. A single static instance from getOrCreate registers with
 * SdkEventHandler, so room events arrive at the callback methods here. Those methods forward them
 * to one static LiveRoomListener. When reportJoinRoom succeeds, it starts a repeating Timer whose
 * task posts message 0 to a main-looper Handler, and that handler calls requestOnlineMembers to
 * poll the server's member list. exit and onDestory clear the static instance, listener and
 * context, cancel the timer and detach from SdkEventHandler.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.MySelfInfo;
import unnamed.Logger;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Each SDK listener or LiveRoomCallback method below logs and forwards to listener when one is
 * set. Some of them also stop polling or report the exit.
 */
public class LiveHelper extends ViewHelperBase implements
		ILiveRoomOption.onExceptionListener,
		ILiveRoomOption.onRequestViewListener,
		ILiveRoomOption.onRoomDisconnectListener, LiveRoomCallback {

	private final String TAG = "LiveHelper";
	/**
	 * Static so asynchronous callbacks can still reach it. exit and onDestory set it to null,
	 * which is why sendGroupText's error path checks it before showing a toast.
	 */
	public static Context mContext = null;
	/**
	 * Filled only by getOrCreate. A later getOrCreate returns this same object and ignores its new
	 * context and receiver until exit or onDestory nulls the field.
	 */
	public static LiveHelper instance = null;
	/**
	 * Read by every callback. Each use checks for null because exit and onDestory clear it while
	 * SDK or network replies may still be on their way.
	 */
	private static LiveRoomListener listener = null;
	/**
	 * Cached device state, never read back from the SDK. The toggle methods flip it, and
	 * openMemberVideo, closeMemberVideo and createRoom's success set it directly.
	 */
	private boolean cameraEnabled = false;
	private boolean micEnabled = false;
	/**
	 * Written inside the runnables posted to the camera handler and read by toggleFlash on the
	 * calling thread. It changes only after setParameters succeeds.
	 */
	private boolean flashOn = false;

	Timer timer = null;
	/**
	 * Polling period in milliseconds. startTimer recomputes timerDelay from it: a host waits one
	 * full period before the first poll, while a viewer waits 200 ms.
	 */
	private int timerInterval = 15000;
	private int timerDelay = 0;
	/**
	 * Control-role names passed to the SDK. Only index 0 is read, by switchRoom.
	 */
	final String[] resolutions = { "FHD2", "FHD", "FSD2", "FSD", "FLD2", "FLD" };

	public List<LiveOnlineMemberEntity> onlineMembers = new ArrayList<LiveOnlineMemberEntity>();
	/**
	 * Handed to getOnlineMemberList on every poll. exit clears its alldataList and sets the field
	 * to null.
	 */
	public LiveOnlineMemberEntityReqParam onlineMemberReqParam = new LiveOnlineMemberEntityReqParam();

	public LiveHelper(Context context, LiveRoomListener receiver) {
		super();
		LiveHelper.mContext = context;
		LiveHelper.listener = receiver;
		// Routes SDK room events to the LiveRoomCallback methods of this object.
		SdkEventHandler.getInstance().setListener(this);

	}

	/**
	 * Creates a helper only when instance is null. Otherwise the existing helper is returned with
	 * its original listener, and context and receiver are ignored.
	 */
	public static LiveHelper getOrCreate(Context context,
			LiveRoomListener receiver) {
		if (instance == null) {
			instance = new LiveHelper(context, receiver);
		}
		return instance;
	}

	/**
	 * Returns null before getOrCreate and after exit or onDestory.
	 */
	public static LiveHelper getInstance() {
		return instance;
	}

	@Override
	public void onDestory() {
		Log.i(TAG, "onDestory");
		instance = null;
		listener = null;
		LiveHelper.mContext = null;
		stopTimer();
		SdkEventHandler.getInstance().clearListener();
	}

	/**
	 * Bound to the main looper, so requestOnlineMembers runs on the UI thread even though the
	 * Timer fires on its own background thread. Message 0 is the only code acted on.
	 */
	Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				requestOnlineMembers();
			}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Does nothing when no timer is running. Cancelling drops future TimerTask runs, but a message
	 * 0 already posted to handler still runs once.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			Log.i(TAG, "stopTimer");
		}
	}

	/**
	 * Cancels any running timer first, so repeated calls from reportJoinRoom never stack two
	 * polling loops. Example: a viewer polls at 200 ms, then 15200 ms, then 30200 ms, while a host
	 * first polls at 15000 ms.
	 */
	public void startTimer() {
		stopTimer();
		timer = new Timer();
		if (LiveConstants.isHost) {// host
			timerDelay = timerInterval;
		} else {
			timerDelay = 200;
		}
		// A Timer scheduled with a period uses fixed delay, so a late run pushes the following
		// runs back instead of catching up.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					Log.i(TAG, "start myHandler = " + handler);
				} catch (Exception e) {
					e.toString();
				}
				// Only posts to the handler. The network request itself starts on the main thread
				// in handleMessage.
				handler.sendEmptyMessage(0);
			}

		}, timerDelay, timerInterval);
	}

	/**
	 * isCreate chooses host creation or viewer join. The outcome arrives later through the SDK
	 * callbacks, so this log is written before the room is entered.
	 */
	public void enterRoom(boolean isCreate, int roomId) {
		if (isCreate)
			createRoom(roomId);
		else
			joinRoom(roomId);
		Log.i(TAG, "startEnterRoom roomId = " + roomId);
	}

	/**
	 * Uses the first entry of resolutions as the control role and joins the host's room from
	 * LiveConstants. Camera and mic stay off after the switch.
	 */
	public void switchRoom() {
		// The casts bring the builder chain back to ILVLiveRoomOption so that the later setters in
		// the chain can be called.
		ILVLiveRoomOption tRoomOption = (ILVLiveRoomOption) ((ILVLiveRoomOption) ((ILVLiveRoomOption) ((ILVLiveRoomOption) new ILVLiveRoomOption(LiveConstants.liveInfo
				.anchor).autoCamera(false)// 是否自动打开摄像头
				.autoFocus(true)
				.roomDisconnectListener(this)
				.videoMode(0)
				// 视频模式
				.controlRole(resolutions[0])) // 角色设置
				.authBits(170L))
				.videoRecvMode(1))
				.autoMic(false);
		// Joins LiveConstants.roomId under the anchor from liveInfo. Success and failure are only
		// logged, so the caller gets no signal either way.
		ILVLiveManager.getInstance().switchRoom(LiveConstants.roomId,
				tRoomOption, new ILiveCallBack() {

					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.d(TAG, "ILVB-Suixinbo|switchRoom->join room failed:"
								+ module + "|" + errCode + "|" + errMsg);
					}

					@Override
					public void onSuccess(Object data) {
						Log.d(TAG, "ILVB-Suixinbo|switchRoom->join room sucess");
					}
				});
		Logger.i(TAG, "switchRoom startEnterRoom ");
	}

	/**
	 * Asynchronous. exit goes on to stopTimer and reportExitRoom without waiting for this
	 * callback.
	 */
	private void quitRoom() {
		Log.d(TAG, "start Tx quitLiveRoom");
		try {
			ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
				@Override
				public void onError(String module, int errCode, String errMsg) {
					Log.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|"
							+ errCode + "|" + errMsg);
				}

				@Override
				public void onSuccess(Object data) {
					Log.d(TAG, "ILVB-SXB|quitRoom->success");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tear-down order: detach the video preprocess callback, ask the SDK to quit, stop polling,
	 * report to the server, then drop static references and member data. reportExitRoom reads
	 * LiveConstants and UserSession, not the fields cleared after it. Everything sits in one try,
	 * so an exception in an early step skips the later steps and is only logged.
	 */
	public void exit() {
		try {
			ILiveSDK.getInstance().getAvVideoCtrl()
					.setLocalVideoPreProcessCallback(null);

			quitRoom();
			stopTimer();
			reportExitRoom();
			instance = null;
			listener = null;
			LiveHelper.mContext = null;
			if (onlineMemberReqParam != null) {
				if (onlineMemberReqParam.alldataList != null) {
					onlineMemberReqParam.alldataList.clear();
				}
				onlineMemberReqParam = null;
			}
			if (onlineMembers != null) {
				onlineMembers.clear();
				onlineMembers = null;
			}
			SdkEventHandler.getInstance().clearListener();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "startExitRoom exception = " + e.toString());
		}
	}

	/**
	 * Sends the gift as a group custom command of the given type. It returns the SDK's synchronous
	 * code and reports the asynchronous outcome through callback, along with the same entity.
	 */
	public int sendGiftCmd(int type, ChatEntity entity, SendCallback callback) {
		ILVCustomCmd customCmd = new ILVCustomCmd();
		customCmd.setCmd(type);
		String msg = buildGiftJson(entity);
		customCmd.setParam(msg);
		customCmd.setType(ILVText.ILVTextType.eGroupMsg);
		return sendCmdWithCallback(entity, customCmd, callback);
	}

	/**
	 * Returns "" when any getter or put throws, for example when getGiftdata() is null. The
	 * command is then sent with an empty param.
	 */
	private String buildGiftJson(ChatEntity entity) {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject giftObject = new JSONObject();
			giftObject.put("gifturl", entity.getGiftdata().getGifturl());
			giftObject.put("userid", entity.getGiftdata().getGiftid());
			giftObject.put("count", entity.getGiftdata().getCount());
			giftObject.put("giftid", entity.getGiftdata().getGiftid());
			giftObject.put("name", entity.getGiftdata().getName());
			giftObject.put("animaltype", entity.getGiftdata().getAnimaltype());
			// Sender fields come from the current UserSession, not from entity. The gift details
			// sit nested under "giftdata".
			jsonObject.put("nickname", UserSession.getNickname());
			jsonObject.put("userid", UserSession.getUserid());
			jsonObject.put("headurl", UserSession.getHeadpho());

			jsonObject.put("msgContent", entity.getMsgContent());
			jsonObject.put("type", entity.getType());
			jsonObject.put("pointid", entity.getPointid());
			jsonObject.put("pointnickname", entity.getPointnickname());
			jsonObject.put("giftdata", giftObject);

			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Produces an object with "targetId" and "targetNickname", or "" on failure.
	 */
	private String buildTargetJson(String targetId, String nickName) {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("targetId", targetId);
			jsonObject.put("targetNickname", nickName);
			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Returns true as soon as the mode change is posted, before it is applied. Returns false when
	 * there is no video control, no android.hardware.Camera, no parameters or no Handler.
	 */
	public boolean toggleFlash() {
		AVVideoCtrl avVideoCtrl = ILiveSDK.getInstance().getAvVideoCtrl();

		if (avVideoCtrl != null) {
			final Object camera = avVideoCtrl.getCamera();
			// getCamera returns Object, so instanceof guards the cast. A null value also fails
			// instanceof.
			if (camera != null && camera instanceof Camera) {
				final Camera.Parameters params = ((Camera) camera).getParameters();
				if (params == null) {
					return false;
				}
				Object cameraHandler = avVideoCtrl.getCameraHandler();
				// The change is posted to the handler the SDK exposes for its camera instead of
				// being applied on the calling thread.
				if (cameraHandler != null && cameraHandler instanceof Handler) {
					if (!flashOn) {
						((Handler) cameraHandler).post(new Runnable() {
							@Override
							public void run() {
								try {
									params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
									((Camera) camera).setParameters(params);
									flashOn = true;
								} catch (RuntimeException e) {
									Logger.d("setParameters",
											"RuntimeException");
								}
							}
						});
					} else {
						((Handler) cameraHandler).post(new Runnable() {
							@Override
							public void run() {
								try {
									params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
									((Camera) camera).setParameters(params);
									flashOn = false;
								} catch (RuntimeException e) {
									Logger.d("setParameters",
											"RuntimeException");
								}
							}
						});
					}
					return true;
				}
			}
		}
		return false;
	}

	public void processLiveMsg(TIMMessage timMessage, ChatMessage chatMessage) {
	    Log.i(TAG, "processLiveMsg summary = " + chatMessage.getTypeName());
		Log.i(TAG, "processLiveMsg desrc = " + chatMessage.getDesc());
		// Drops a message only when its description is exactly "". A null description or any
		// non-empty one such as "x" is forwarded.
		if (chatMessage.getDesc() == null || !chatMessage.getDesc().equals("")) {
			if(listener != null) {
				listener.onMessageReceived(timMessage, chatMessage);
			}
		}
	}

	/**
	 * Empty hook, called after the host's room is created.
	 */
	public void onLiveStarted() {
	}

	public void toggleCamera() {
		cameraEnabled = !cameraEnabled;
		Logger.d(TAG, "toggleCamera->change camera:" + cameraEnabled);
		// Applies the flipped flag to the SDK's current camera id. Because the flag is never read
		// back from the device, a mismatch makes the first toggle resend the current state.
		ILiveRoomManager.getInstance().enableCamera(
				ILiveRoomManager.getInstance().getCurCameraId(), cameraEnabled);
	}

	public void toggleMic() {
		micEnabled = !micEnabled;
		Logger.d(TAG, "toggleMic->change mic:" + micEnabled);
		ILiveRoomManager.getInstance().enableMic(micEnabled);
	}
	public boolean isMicEnabled(){
		return micEnabled;
	}

	/**
	 * 上下麦
	 */
	public void openMemberVideo() {
		// Only logs when not in a room. Camera id 0 and the mic are still switched on, the self id
		// status is set to 2, and the cached flags are synced.
		if (!ILiveRoomManager.getInstance().isEnterRoom()) {
			Logger.e(TAG, "upMemberVideo->with not in room");
		}
		ILiveRoomManager.getInstance().enableCamera(0,
				true);
		ILiveRoomManager.getInstance().enableMic(true);
		MySelfInfo.getInstance().setIdStatus(2);
		micEnabled = true;
		cameraEnabled = true;
	}

	public void closeMemberVideo() {
		if (!ILiveRoomManager.getInstance().isEnterRoom()) {
			Logger.e(TAG, "downMemberVideo->with not in room");
		}
		// Mirrors openMemberVideo, but disables the active camera id instead of a fixed id and
		// resets the status to 0.
		ILiveRoomManager.getInstance().enableMic(false);
		ILiveRoomManager.getInstance().enableCamera(
				ILiveRoomManager.getInstance().getActiveCameraId(), false);
		MySelfInfo.getInstance().setIdStatus(0);
		micEnabled = false;
		cameraEnabled = false;
	}

	/**
	 * 进入房间后的一致性操作
	 */
	private void checkEnterResult(int result) {

		// result is the synchronous code returned by createRoom or joinRoom, and 0 needs no
		// action. Code 8010 triggers a quit through ILiveRoomManager, and any other nonzero code
		// is only logged.
		if (result != 0) {
			Log.i(TAG, "ILVB-Suixinbo|checkEnterReturn->enter room failed:"
					+ result);
			if(8010 == result) {
				ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.i(TAG, "checkEnterReturn quitRoom onError errCode = "+errCode+" errMsg="+errMsg);
					}
					@Override
					public void onSuccess(Object data) {
						Log.i(TAG, "checkEnterReturn quitRoom onSuccess");
					}
				});
			}else {
				Log.i(TAG, "last exit room successful");
			}
		}
	}

	/**
	 * 创建房间
	 */
	private void createRoom(int roomId) {
		// Host identity is the session's user id. On success the cached camera and mic flags are
		// marked on and onLiveStarted runs, while failure here is only logged.
		Log.i(TAG, "createRoom roomId = "+roomId+"userId = "+UserSession.getUserid());
		ILVLiveRoomOption hostOption = (ILVLiveRoomOption) ((ILVLiveRoomOption) new ILVLiveRoomOption(UserSession.getUserid())
				.imsupport(true)
				.roomDisconnectListener(this)
				.exceptionListener(this)
				.videoMode(0)
				.controlRole(LiveConstants.hostRole))
				.videoRecvMode(1);
		// Despite its name, checkEnterResult treats this value as a result code.
		int role = ILVLiveManager.getInstance().createRoom(roomId, hostOption,
				new ILiveCallBack() {
					@Override
					public void onSuccess(Object data) {
						ILiveLog.d(TAG, "ILVB-SXB|startEnterRoom->create room sucess");
						cameraEnabled = true;
						micEnabled = true;
						onLiveStarted();
					}

					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.d(TAG, "ILVB-SXB|createRoom->create room failed:"
								+ module + "|" + errCode + "|" + errMsg);
					}
				});
		checkEnterResult(role);
	}

	/**
	 * 加入房间
	 */
	private void joinRoom(int roomId) {
		// Joins as guest with mic and camera off. The request-view listener makes view results
		// arrive in onComplete. The cached camera and mic flags are not changed here.
		Log.i(TAG, "joinRoom roomId = "+roomId+"userId = "+UserSession.getUserid());

		ILVLiveRoomOption memberOption = (ILVLiveRoomOption) ((ILVLiveRoomOption) ((ILVLiveRoomOption) ((ILVLiveRoomOption) ((ILVLiveRoomOption) new ILVLiveRoomOption(UserSession.getUserid())
				.autoMic(false)
				.autoCamera(false)
				.authBits(42L)
				.roomDisconnectListener(this).setRequestViewLisenter(this))
				.exceptionListener(this)).videoMode(0))
				.controlRole(LiveConstants.guestRole))
				.videoRecvMode(1);
		int role = ILVLiveManager.getInstance().joinRoom(roomId, memberOption,
				new ILiveCallBack() {
					@Override
					public void onSuccess(Object data) {
						Log.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room sucess");
					}

					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room failed:"
								+ module + "|" + errCode + "|" + errMsg);
					}
				});
		checkEnterResult(role);

		Log.i(TAG, "joinRoom ");
	}

	/**
	 * callback may be null, and results are logged either way. entity comes back unchanged on
	 * success so the caller can match the reply.
	 */
	private int sendCmdWithCallback(final ChatEntity entity,
			final ILVCustomCmd cmd, final SendCallback callback) {
		return ILVLiveManager.getInstance().sendCustomCmd(cmd,
				new ILiveCallBack() {
					@Override
					public void onSuccess(Object data) {
						Log.i(TAG, "sendCmd->success:" + cmd.getCmd() + "|"
								+ cmd.getParam());
						if (null != callback) {
							callback.onSuccess(entity);
						}
					}

					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.i(TAG, "sendCmd->failed:" + module + "|" + errCode
								+ "|" + errMsg + "|" + errMsg);
						if (null != callback) {
							callback.onError(module, errCode, errMsg);
						}
					}
				});
	}

	public void sendGroupText(String content) {
		// Empty text is dropped silently, and text over 160 UTF-8 bytes is refused with a toast.
		// Example: 54 Chinese characters at 3 bytes each make 162 bytes and are refused, while 160
		// ASCII characters pass.
		if (content.length() == 0)
			return;
		try {
			if (content.getBytes("utf8").length > 160) {
				ToastUtil.showToast("输入的内容太长");
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		TIMMessage msg = new TIMMessage();
		// 添加文字内容
		TIMTextElem elem = new TIMTextElem();
		elem.setText(content);

		// 将elem添加到消息
		if (msg.addElement(elem) != 0) {
			return;
		}
		// Success is only logged. Failure shows a toast, but only while a context is still set.
		ILiveRoomManager.getInstance().sendGroupMessage(msg, new ILiveCallBack<TIMMessage>() {

			@Override
			public void onSuccess(TIMMessage data) {
				for(int i = 0; i < data.getElementCount(); i++) {
					TIMTextElem elem = (TIMTextElem) data.getElement(0);

					if (data.isSelf()){
						Log.i(TAG, "send group msg succesed:  "+elem.getText());
					} else {
						TIMUserProfile userProfile = data.getSenderProfile();
						String sendUserName;
						if (userProfile == null) {
							sendUserName = data.getSender();
						} else {
							sendUserName = userProfile.getNickName();
						}
						Log.i(TAG, "reveive group msg succesed:  "+elem.getText());
					}
				}
				Logger.d(TAG, "sendGroupMessage->success");
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				if (LiveHelper.mContext != null) {
					Toast.makeText(LiveHelper.mContext,"send msg failed:" + module + "|" + errCode + "|" + errMsg,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * On a request failure or an exception, the listener still gets an entity carrying only the
	 * userId, so the caller is always answered. The exception path calls listener without a null
	 * check. The success path skips the update when userInfo or listener is null.
	 */
	public void fetchOnlineUserInfo(final int tag, final String userId) {
		try {
		    OtherUserInfoDb.queryOtherUserInfo(userId);
			OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
			reqParam.userid = userId;
			// Asks for the friendly field and turns off the photo, trend, honor and gift headers.
			reqParam.getfriendly = "Y";
			reqParam.getphotoheader = "N";
			reqParam.gettrendheader = "N";
			reqParam.gethonorheader = "N";
			reqParam.getgiftheader = "N";
			new UserInfoApi().getOtherUserInfo(reqParam,
					new DataCallback() {
						@Override
						public void onSuccess(Object data) {
							handleUserInfo((OtherUserInfoReqParam) data);
						}

						@Override
						public void onFail(int errno, String errmsg) {
							Logger.d(errmsg + " userId = " + userId);
							LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
							entity.setUserId(userId);
							if (listener != null) {
								listener.onOnlineMemberUpdated(entity);
							}
						}

						public void handleUserInfo(
								OtherUserInfoReqParam userInfo) {
							Log.i(TAG, "getLiveOnlineUserInfo --------------");
							if (userInfo != null) {
								if (listener != null) {
									LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
									entity.setNickName(userInfo.nickname);
									entity.setUserId(userId);
									entity.setHeadUrl(userInfo.smallheadpho);
									entity.setAge(userInfo.age);
									entity.setSex(userInfo.sex);
									entity.setSignature(userInfo.memotext);
									// Requires userInfo.vipInfo to be set, since all four colour
									// flags are read from it.
									entity.setYellow(userInfo.vipInfo.yellow);
									entity.setBlue(userInfo.vipInfo.blue);
									entity.setPurple(userInfo.vipInfo.purple);
									entity.setRed(userInfo.vipInfo.red);
									listener.onOnlineMemberUpdated(entity);
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
			entity.setUserId(userId);
			listener.onOnlineMemberUpdated(entity);
			Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
		}

	}
	
	/**
	 * Does nothing for a null anchor. On success it passes the reply to onLinkRequest and starts
	 * polling through startTimer. On failure it reports onKickedOut and starts no polling.
	 */
	public void reportJoinRoom(String anchor, String room_id) {
		// This if without braces governs the whole try statement that follows.
		if (anchor != null)
		try {
			LiveRoomApi.getInstance().getRoomAnchorFlag(
					anchor, room_id,
					new DataCallback<String>() {

						@Override
						public void onSuccess(String data) {
							Log.i(TAG, "reportJoinRoom onSuccess data = "
									+ data);

							if (null != listener) {
								listener.onLinkRequest(data);
							}
							startTimer();
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(TAG, "reportJoinRoom onFail error = "
									+ error + "|mesage|" + message);
							if (null != listener) {
								listener.onKickedOut(error, message);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "reportJoinRoom exception = " + e.toString());
		}
	}

	/**
	 * The anchor reports with its own user id and anchorRoomId. A viewer reports with the room
	 * stored in LiveConstants.liveInfo. The server reply is posted on the event bus as an
	 * ExitRoomEvent. Failures are only logged.
	 */
	public void reportExitRoom() {
		String anchor = "";
		String room_id = "";
		try {
			// For a viewer with no liveInfo this throws, the catch swallows it, and no report is
			// sent.
			if (LiveConstants.isHost) {
				anchor = UserSession.getUserid();
				room_id = "" + LiveConstants.roomId;
			} else {
				anchor = LiveConstants.liveInfo.anchor;
				room_id = LiveConstants.liveInfo.room_id;
			}
			Log.i(TAG, "reportExitRoom room_id = " + room_id + " anchor = "
					+ anchor);
			LiveRoomApi.getInstance().getRoomAnchorDetail(anchor, room_id,
					new DataCallback<String>() {
						@Override
						public void onSuccess(String data) {
							Log.i(TAG, "reportExitRoom onSuccess data = "
									+ data);
							EventBus.getDefault().post(new ExitRoomEvent(data));
						}

						@Override
						public void onFail(int error, String message) {
							Log.i(TAG, "reportExitRoom onFail error = "
									+ error + "|mesage|" + message);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 暂未使用 */
	void logQualityData() {
		// Builds one tab- and newline-separated text of frame rate, bitrates, loss rates and CPU
		// rates, then logs it. Without quality data the logged text is empty.
		String data = "";
		ILiveQualityData qualityData = ILiveRoomManager.getInstance()
				.getQualityData();
		if (qualityData != null) {
			data += "FPS:\t" + qualityData.getUpFPS() + "\n";
			data += "Send:\t" + qualityData.getSendKbps() + "Kbps\t";
			data += "Recv:\t" + qualityData.getRecvKbps() + "Kbps\n";

			data += "SendLossRate:\t" + qualityData.getSendLossRate() + "%\t";
			data += "RecvLossRate:\t" + qualityData.getRecvLossRate() + "%\n";
			data += "AppCPURate:\t" + qualityData.getAppCPURate() + "%\t";
			data += "SysCPURate:\t" + qualityData.getSysCPURate() + "%\n";

		}

		Log.i(TAG, "getLiveQualityData data = " + data);

	}

	/**
	 * Picks anchor and room the same way as reportExitRoom. Polling stops when the room id is
	 * "-1", when either value is empty, or when anything throws, and only a later startTimer
	 * resumes it.
	 */
	void requestOnlineMembers() {

		try {
			String anchor = "";
			String room_id = "";
			if (LiveConstants.isHost) {
				anchor = UserSession.getUserid();
				room_id = "" + LiveConstants.roomId;
			} else {
				anchor = LiveConstants.liveInfo.anchor;
				room_id = LiveConstants.liveInfo.room_id;
			}

			// Example: a host whose roomId is -1 builds "-1", so the timer is stopped and no
			// request is sent.
			if (!room_id.equals("-1")
					&& !StringUtils.isEmpty(anchor)
					&& !StringUtils.isEmpty(room_id)) {
				/* 获取观众列表 */
				DebugLog.d("LiveHelper", "send getOnlineMemberList req");

				Log.i(TAG, "start request getOnlineMemberList anchor = "
						+ anchor + " room_id =" + room_id);
				LiveRoomApi.getInstance().getOnlineMemberList(
						onlineMemberReqParam, "0", anchor, room_id,
						new DataCallback() {
							@Override
							public void onSuccess(final Object object) {
								onMembersLoaded((LiveOnlineMemberEntityReqParam) object);
							}

							@Override
							public void onFail(int error,
									final String errorMsg) {
								Log.i(TAG, "getOnlineMemberList onFail error = "
										+ error + "|mesage|" + errorMsg);
								// Reported only while a listener is set.
								if (listener != null) {
									listener.onRoomClosed(error, errorMsg);
								}
								// Error -9 also stops polling. Other errors leave the timer
								// running, so the next poll retries 15 s later.
								if (error == -9) {
									stopTimer();
								}
							}

							public void onMembersLoaded(LiveOnlineMemberEntityReqParam onlineUserList) {
								Log.i(TAG, "get getOnlineMemberList onSuccess data = "
										+ onlineUserList.alldataList.size());

								if (listener != null) {
									// Forwards the whole reply object. onlineMembers is not filled
									// here.
									listener.requestOnlineMembers(onlineUserList);
								}
							}
						});
			} else {
				stopTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopTimer();
		}
	}


	/**
	 * Pure pass-through: forwards the room id and live id unchanged.
	 */
	@Override
	public void onCreateRoomSuccess(int roomId, String liveId) {
		Log.i(TAG, "onCreateRoomSuccess roomId|" + roomId + "|groupId|" + liveId );
		if(listener != null) {
			listener.onCreateRoomSuccess(roomId, liveId);
		}
	}

	@Override
	public void onCreateRoomFailed(int roomId, String liveId, int errCode, String errMsg) {
		Log.i(TAG, "onCreateRoomFailed roomId|" + roomId + "|module|" + liveId + "|errCode|" + errCode + "|errMsg|" + errMsg);
		if(listener != null) {
			listener.onCreateRoomFailed(roomId, liveId, errCode, errMsg);
		}
	}

	/**
	 * Joining triggers the join report only when LiveConstants.liveInfo and its anchor are set.
	 * Because that report starts the timer, a viewer's polling begins here.
	 */
	@Override
	public void onJoinRoomSuccess(int roomId, String groupId) {
		Log.i(TAG, "onJoinRoomSuccess roomId|" + roomId + "|groupId|" + groupId );
		if(listener != null) {
			listener.onJoinRoomSuccess(roomId, groupId);
		}
		if(LiveConstants.liveInfo != null && LiveConstants.liveInfo.anchor != null) {
			// The room id is sent as text, for example 1234 becomes "1234". liveInfo.room_id is
			// not used.
			reportJoinRoom(LiveConstants.liveInfo.anchor, roomId+"");
		}
	}

	@Override
	public void onJoinRoomFailed(int roomId, String liveId, int errCode, String errMsg) {
		Log.i(TAG, "onJoinRoomFailed roomId|" + roomId + "|module|" + liveId + "|errCode|" + errCode + "|errMsg|" + errMsg);
		if(listener != null) {
			listener.onJoinRoomFailed(roomId, liveId, errCode, errMsg);
		}
	}

	@Override
	public void onRoomMemberIn(int roomId, String liveId, String userId) {
		Log.i(TAG, "onRoomMemberIn roomId|" + roomId + "|groupId|" + liveId + "|userId|" + userId);
		if(listener != null) {
			listener.onRoomMemberIn(roomId, liveId, userId);
		}
	}

	@Override
	public void onRoomMemberOut(int roomId, String liveId, String userId) {
		Log.i(TAG, "onRoomMemberOut roomId|" + roomId + "|groupId|" + liveId + "|userId|" + userId);
		if(listener != null) {
			listener.onRoomMemberOut(roomId, liveId, userId);
		}
	}

	@Override
	public void onQuitRoomSuccess(int roomId, String groupId) {
		Log.i(TAG, "onQuitRoomSuccess roomId|" + roomId + "|groupId|" + groupId);
		if(listener != null) {
			listener.onQuitRoomSuccess(roomId, groupId);
		}
	}

	@Override
	public void onQuitRoomFailed(int roomId, String liveId, int errCode, String errMsg) {
		Log.i(TAG, "onQuitRoomFailed roomId|" + roomId + "|module|" + liveId + "|errCode|" + errCode + "|errMsg|" + errMsg);
		if(listener != null) {
			listener.onQuitRoomFailed(roomId, liveId, errCode, errMsg);
		}
	}

	@Override
	public void onRoomDisconnected(int roomId, String liveId, int errCode, String errMsg) {
		Log.i(TAG, "onRoomDisconnected roomId|" + roomId + "|module|" + liveId + "|errCode|" + errCode + "|errMsg|" + errMsg);
		if(listener != null) {
			listener.onRoomDisconnected(roomId, liveId, errCode, errMsg);
		}
		reportExitRoom();
		stopTimer();
	}

	@Override
	public void onGroupDisband(int roomId, String liveId) {
		Log.i(TAG, "onGroupDisband roomId|" + roomId + "|groupId|" + liveId);
		if(listener != null) {
			listener.onGroupDisband(roomId, liveId);
		}
		stopTimer();
	}

	@Override
	public void onRoomDisconnect(int errCode, String errMsg) {
		Log.i(TAG, "errCode = " + errCode + " errMsg =" + errMsg );
		DebugLog.d(TAG, "onRoomDisconnect errCode = " + errCode + " errMsg =" + errMsg );
		if(listener != null) {
			listener.onRoomDisconnect(errCode, errMsg);
		}
	}

	@Override
	public void onException(int type, int errCode, String errMsg) {
		Log.i(TAG, "onException exceptionId|" + type + "|module|" + errCode + "|errCode|" + errCode + "|errMsg|" + errMsg);
		DebugLog.d(TAG, "onException exceptionId = " + type + " errMsg =" + errMsg + " errCode =" + errCode );
		if(listener != null) {
			listener.onException(type, errCode, errMsg);
		}
	}

	@Override
	public void onComplete(String[] ids, AVView[] views, int userCount, int result, String errMsg) {
		Log.i(TAG, "onComplete error = "+result+" count = "+userCount+" errMsg ="+errMsg);
		DebugLog.d(TAG, "onComplete error = "+result+" count = "+userCount+" errMsg ="+errMsg);
		if(listener != null) {
			listener.onComplete(ids, views, userCount, result, errMsg);
		}
	}
}
