/*
 * Runs one live-video room session on the Tencent iLive SDK. It creates a room as host or joins
 * one as a member, leaves it, reports room entry and expiry to the app server, pushes a stream,
 * and toggles camera, mic and flash. SDK results arrive through ILiveCallBack objects and are
 * forwarded to an optional RoomStateListener; the controller also registers itself as the room
 * disconnect listener. State is shared between fields here (camera, mic and flash flags, stream
 * channel id) and LiveConstants (creatingRoom, roomId, liveRoomClosedByCall). A typical sequence
 * is init, createRoom2 or joinRoom, startPush, then stopPush and handleQuitRoom.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.MySelfInfo;
import unnamed.Logger;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILivePushOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

//直播房间控制
public class LiveRoomController implements ILiveRoomOption.onRoomDisconnectListener {
    private final String TAG = getClass().getSimpleName();
    public Context mContext;
    /**
     * Null until the three-argument constructor or init sets it; every use checks it for null
     * first.
     */
    private RoomStateListener roomListener;//房间状态回调
    /**
     * Local view of the camera state, set true when the host room is created and negated by
     * toggleCamera; it is never read back from the SDK.
     */
    private boolean cameraEnabled;//摄像头可用
    private boolean micEnabled;//麦克风可用
    /**
     * Set when startPush succeeds and passed to stopPushStream; it stays 0 until the first
     * successful push.
     */
    private long streamChannelId;
    /**
     * Changed only inside the runnables toggleFlash posts to the camera handler, and only after
     * setParameters succeeds.
     */
    private boolean flashOn;
    /**
     * getInstance creates this lazily with the no-arg constructor, so mContext and roomListener
     * stay null until init is called on it.
     */
    public static LiveRoomController instance = null;

    public LiveRoomController() {
        cameraEnabled = false;
        micEnabled = false;
        flashOn = false;
    }

    public LiveRoomController(Context context) {
        cameraEnabled = false;
        micEnabled = false;
        flashOn = false;
        this.mContext = context;
    }

    public LiveRoomController(Context context, RoomStateListener roomStateListener) {
        cameraEnabled = false;
        micEnabled = false;
        flashOn = false;
        this.mContext = context;
        this.roomListener = roomStateListener;
    }
    public static LiveRoomController getInstance() {
        if (instance == null) {
            instance = new LiveRoomController();
        }
        return instance;
    }

    /**
     * Replaces context and listener. While mContext is null, showMessage and showMessageWithRes
     * show nothing.
     */
    public void init(Context context, RoomStateListener roomStateListener) {
        this.mContext = context;
        this.roomListener = roomStateListener;
    }

    /**
     * Clears creatingRoom on any exception from doCreateRoom, so a later create is not blocked by
     * the in-progress check.
     */
    public void createRoom2(int roomId) {
        try {
            doCreateRoom(roomId);
        } catch (Exception ex) {
            LiveConstants.creatingRoom = false;
            ex.printStackTrace();
        }
    }

    /**
     * Ordered as written; doCreateRoom uses index 5, which is "FLD", as the host control role.
     */
    final String qualityLevels[] = new String[]{"FHD2", "FHD", "FSD2", "FSD", "FLD2", "FLD"};

    /**
     * Creates a room as host with the camera on and mic and speaker off. On success the local
     * camera flag is set to true and the mic flag to false, matching autoMic, so the first
     * toggleMic call turns the mic on.
     */
    private void doCreateRoom(int roomId) {
        if (LiveConstants.creatingRoom) {
            Logger.i(TAG, "createRoom status = " + LiveConstants.creatingRoom);
            return;
        }
        // LiveConstants.creatingRoom is a global "create in progress" flag; a second call while it is true
        // returns at once. Both callbacks clear it, as do a nonzero return code and an exception
        // from the create call.
        LiveConstants.creatingRoom = true;    //创建房间中

        //设置ILVLiveRoomOption，用于创建房间的参数
        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(UserSession.getUserid())
                .autoCamera(true)//打开摄像头
                .cameraId(0)
                .autoMic(false)//不开启mic
                .autoSpeaker(false)//不开启扬声器
                .enableHwEnc(false)//是否启用硬件编码
                .enableHwDec(false)//是否启用硬件解码
                .autoFocus(false)//是否开启自动对焦
                .imsupport(false)
                .highAudioQuality(false)
                .roomDisconnectListener(this)
                .videoMode(0)
                .controlRole(qualityLevels[5])
                .autoRender(true)
                .videoRecvMode(1);
        // ret is the immediate return code of the request, and the callback reports the later
        // outcome. On onError the listener still gets onRoomEntered, with errCode as status in
        // place of 0, so it must check status to tell failure from success.
        int ret = ILVLiveManager.getInstance().createRoom(roomId, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LiveConstants.creatingRoom = false;   //创建房间结束
                Log.i(TAG, "ILVB-SXB|startEnterRoom->create room sucess");
                cameraEnabled = true;
                micEnabled = false;
                if (LiveRoomController.this.roomListener != null) {
                    roomListener.onRoomEntered(0, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);
                showMessage("sendCmd->failed:" + module + "|" + errCode + "|" + errMsg);
                LiveConstants.creatingRoom = false;
                if (LiveRoomController.this.roomListener != null) {
                    roomListener.onRoomEntered(errCode, true);
                }

                // The failure is also sent to the event reporter, with the code as a string, the
                // message and the module.
                UmengEventReporter.getInstance().reportLiveVideoFailed(String.valueOf(errCode), errMsg, module);
            }
        });
        if (ret != 0) {
            LiveConstants.creatingRoom = false;
        }
        // A nonzero ret also reaches checkEnterReturn, which ends with onRoomExited for the
        // listener.
        checkEnterReturn(ret);
    }

    //进房成功或者失败，拿取一个状态判断处理下
    private void checkEnterReturn(int ret) {
        // Does nothing for ret 0. For 8010 it first asks the room manager to quit, then reports
        // onRoomExited whether that quit succeeds or fails. Any other nonzero code reports
        // onRoomExited at once. In every nonzero case the status comes from MySelfInfo and the
        // result flag is true.
        if (ret != 0) {//进房失败
            Logger.d(TAG, "ILVB-Suixinbo|checkEnterReturn->enter room failed:" + ret);
            if (8010 == ret) {
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (LiveRoomController.this.roomListener != null) {
                            roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                        }
                    }
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        if (LiveRoomController.this.roomListener != null) {
                            roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                        }
                    }
                });
            } else {
                if (LiveRoomController.this.roomListener != null) {
                    roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                }
            }
        }
    }

    /**
     * 涉及删除房间，上报服务器
     * @param callRoomId
     */
    public void handleQuitRoom(final String callRoomId, boolean isNeed) {
        // Clears creatingRoom first. If isNeed is set, it reports expiry: when
        // StringUtils.isEmpty(callRoomId) holds it calls reportRoomExpired, otherwise
        // reportCallRoomExpired with that id. The report goes out even when the SDK says no room
        // is entered; only the quit is skipped then. Any exception is printed and swallowed.
        try {

            LiveConstants.creatingRoom = false;
            Log.i(TAG, "isNeed =" + isNeed);
            if (isNeed) {
                if (StringUtils.isEmpty(callRoomId)) {
                    reportRoomExpired();
                } else {
                    reportCallRoomExpired(callRoomId);
                }
            }

            if (!isEnterRoom()) {
                return;
            }
            stopLiveRoom();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * quitLiveRoom catches its own exceptions, so the local video pre-process callback is cleared
     * even when the quit request throws.
     */
    public void stopLiveRoom(){
        try {
            quitLiveRoom();
            ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void quitLiveRoom() {
        try {
            Logger.i(TAG, "quitLiveRoom");
            // Both outcomes report onRoomExited with the same arguments, so the listener cannot
            // tell a failed quit from a successful one by them.
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Logger.d(TAG, "ILVB-SXB|quitRoom->success");
                    if (LiveRoomController.this.roomListener != null) {
                        roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);

                    if (LiveRoomController.this.roomListener != null) {
                        roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.e(TAG, "quitLiveRoom exception");
        }
    }

    /**
     * The SDK calls this through the listener set in both room options; it only logs and forwards
     * to roomListener.
     */
    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        Logger.i(TAG,"onRoomDisconnect errcode = " + errCode + "----errMsg = " + errMsg);
        // 离开房间
        if (roomListener != null)
            roomListener.onRoomDisconnect(errCode, errMsg);
    }
    /**
     * Asks the SDK room manager, not local state, whether a room is currently entered.
     */
    public boolean isEnterRoom() {
        return ILiveRoomManager.getInstance().isEnterRoom();
    }

    /**
     * 上报服务器房间
     * @param mRoomId
     * @param callback
     */
    public void reportRoomEntry(String mRoomId, final JoinCallback callback) {

        // mRoomId arrives Base64-encoded and is decoded into the room id string sent to the
        // server. LiveConstants.roomId is sent alongside it as a separate value.
        String roomId = new String(Base64Util.decode(mRoomId));
        LiveStreamApi.getInstance().reportPushUrl("add",
            UserSession.getUserid(),
            roomId,              //房间Id
                LiveConstants.roomId+"",
                new DataCallback<String>() {    //回调
                    @Override
                    public void onSuccess(String data) {//执行成功
                        Logger.i(TAG, "接入房间后上报服务器房间号成功 ok = " + data);
                        ToastUtil.showToast("开启坐等成功");
                        // Success always reports code 0 to the JoinCallback, while failure passes
                        // the server's code and message through. A null callback is allowed.
                        if (callback != null) {
                            callback.onSuccess(0);
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {    //执行失败
                        Logger.i(TAG, "接入房间后上报服务器房间号失败 message  = " + message + " code = " + error);
                        if (callback != null) {
                            callback.onFailure(error, message);
                        }
                    }
                });
    }


    /**
     * 房间退房或退出坐等上报服务器房间失效
     */
    public void reportRoomExpired() {
        // Sends "pop" with the user id and LiveConstants.roomId. A failure is shown as a toast
        // with the message and code.
        LiveStreamApi.getInstance().reportLiveState("pop",    //房间失效
                UserSession.getUserid(),
                LiveConstants.roomId+"",
                new DataCallback<String>() {    //回调
                    @Override
                    public void onSuccess(String data) {//执行成功
                        Logger.i(TAG, "上报房间失效接口成功 ok = " + data);
                        // The toast is suppressed while LiveConstants.liveRoomClosedByCall is true.
                        if (!LiveConstants.liveRoomClosedByCall) {
                            ToastUtil.showToast("退出坐等成功");
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {    //执行失败
                        ToastUtil.showToast(message + " error: " + error);
                        Logger.i(TAG, "上报房间失效接口失败 message  = " + message + " code = " + error);
                    }
                });
    }


    /**
     * 接电话上报房间失效
     * @param roomId
     */
    public void reportCallRoomExpired(String roomId) {
        // Same report as reportRoomExpired, but made through reportRoomGuest, which also carries
        // the roomId passed in; the toasts follow the same rules.
        LiveStreamApi.getInstance().reportRoomGuest("pop",    //房间失效
                UserSession.getUserid(),
                LiveConstants.roomId + "",
                roomId, new DataCallback<String>() {    //回调
                    @Override
                    public void onSuccess(String data) {//执行成功
                        Logger.i(TAG, "接电话上报房间失效接口成功 ok = " + data);
                        if (!LiveConstants.liveRoomClosedByCall) {
                            ToastUtil.showToast("退出坐等成功");
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {    //执行失败
                        ToastUtil.showToast(message + " error: " + error);
                        Logger.i(TAG, "接电话上报房间失效接口失败 message  = " + message + " code = " + error);
                    }
                });
    }

    /**
     * Checks mContext but shows the toast through ToastUtil, so a controller never given a context
     * stays silent.
     */
    private void showMessage(String message) {    //显示Toast信息

        if (mContext == null) {
            return;
        }

        ToastUtil.showToast(message);
    }

    /**
     * id is a string resource, resolved through mContext and appended to head.
     */
    private void showMessageWithRes(String head, int id) {
        if (mContext == null)
            return;

        ToastUtil.showToast(head + mContext.getString(id));
    }


    public void joinRoom(int roomId) {
        try {
            doJoinRoom(roomId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void doJoinRoom(int roomId) {
        try {
            // Joins as a member with the camera and mic off and role "FSD". Unlike the host path
            // there is no in-progress flag, so each call sends its own join request.
            ILVLiveRoomOption memberOption = new ILVLiveRoomOption(UserSession.getUserid())
                    .autoCamera(false)
                    .roomDisconnectListener(this)
                    .videoMode(0)
                    .controlRole("FSD")
                    .videoRecvMode(1)
                    .autoMic(false);

            // The immediate return code goes through checkEnterReturn, so a nonzero code reports
            // onRoomExited. The later result arrives in the callback: onRoomEntered on success,
            // onRoomExited on error.
            checkEnterReturn(ILVLiveManager.getInstance().joinRoom(roomId, memberOption, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ILiveLog.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room sucess");
                    if (LiveRoomController.this.roomListener != null) {
                        roomListener.onRoomEntered(MySelfInfo.getInstance().getIdStatus(), true);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ILiveLog.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room failed:" + module + "|" + errCode + "|" + errMsg);
                    ILiveLog.d(TAG, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);

                    if (LiveRoomController.this.roomListener != null) {
                        roomListener.onRoomExited(MySelfInfo.getInstance().getIdStatus(), true);
                    }
                }

            }));
            Logger.i(TAG, "joinLiveRoom" + " startEnterRoom ");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopPushOnExit() {
        stopPush();
    }

    /**
     * Returns false without changing anything when the SDK video control, its camera, the camera
     * parameters or its handler is missing or of the wrong type. Otherwise it posts the torch
     * change to the camera handler and returns true at once, so true means the change was queued,
     * not applied. A RuntimeException from setParameters is logged and leaves flashOn unchanged.
     */
    public boolean toggleFlash() {
        AVVideoCtrl videoCtrl = ILiveSDK.getInstance().getAvVideoCtrl();
        if (videoCtrl == null) {
            return false;
        }

        Object cameraObj = videoCtrl.getCamera();
        if (null == cameraObj || !(cameraObj instanceof Camera)) {
            return false;
        }

        final Camera mCameraDevice = (Camera) cameraObj;
        final Camera.Parameters parameters = mCameraDevice.getParameters();

        if (parameters == null) {
            return false;
        }

        Object cameraHandlerObj = videoCtrl.getCameraHandler();
        if (null == cameraHandlerObj || !(cameraHandlerObj instanceof Handler)) {
            return false;
        }

        Handler cameraHandler = (Handler) cameraHandlerObj;

        // The mode is chosen from flashOn as it reads now, so two calls made before the first
        // runnable runs both post the same mode.
        if (!flashOn) {
            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCameraDevice.setParameters(parameters);
                        flashOn = true;
                    } catch (RuntimeException e) {
                        Logger.d("setParameters", "RuntimeException");
                    }
                }
            });
        } else {
            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCameraDevice.setParameters(parameters);
                        flashOn = false;
                    } catch (RuntimeException e) {
                        Log.d("setParameters", "RuntimeException");
                    }
                }
            });
        }
        return true;
    }

    /**
     * Starts an RTMP push named after the app's package name, recorded as MP4 under
     * LiveConstants.roomId. The success data is cast to ILivePushRes; its channel id is kept for
     * stopPush and the result is forwarded to onPushSuccess. An error only shows a toast.
     */
    public void startPush() {

        try {
            //创建推流模块
            ILivePushOption.Encode encode = ILivePushOption.Encode.RTMP;
            ILivePushOption option = new ILivePushOption();
            option.channelName(MiChatApplication.getInstance().getPackageName())//设置流的名称
                    .encode(encode)//视频编码模式
                    .setRecordId(LiveConstants.roomId)   //设置录像Id
                    .setRecordFileType(ILivePushOption.RecordFileType.RECORD_MP4);

            //开始推流
            ILiveRoomManager.getInstance().startPushStream(option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    onSuccessA((ILivePushRes) data);
                }

                public void onSuccessA(ILivePushRes res) {
                    streamChannelId = res.getChnlId();
                    Log.e(TAG, "startPush->success streamChannelID = " + streamChannelId);
                    if (roomListener != null) {
                        roomListener.onPushSuccess(res);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "url error " + errCode + " : " + errMsg);
                    showMessage("start stream error,try again " + errCode + " : " + errMsg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the push that has the stored channel id. onPushStopped fires only on success; an error
     * is logged and not passed to the listener.
     */
    public void stopPush() {

        try {
            //停止推流
            ILiveRoomManager.getInstance().stopPushStream(streamChannelId, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.e(TAG, "stopPush->success streamChannelID = " + streamChannelId);

                    if (roomListener != null) {
                        roomListener.onPushStopped();
                    }
                }


                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "stopPush->failed:" + module + "|" + errCode + "|" + errMsg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The new value comes from the local flag, not the SDK, so the toggle relies on cameraEnabled
     * matching the camera. It is applied to whichever camera the SDK reports as current.
     */
    public void toggleCamera() {
        cameraEnabled = !cameraEnabled;
        Log.d(TAG, "toggleCamera->change camera:" + cameraEnabled);
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(),
                cameraEnabled);
    }

    /**
     * Same pattern as toggleCamera: the local flag is negated and sent to the SDK.
     */
    public void toggleMic() {
        micEnabled = !micEnabled;
        Log.d(TAG, "toggleMic->change mic:" + micEnabled);
        ILiveRoomManager.getInstance().enableMic(micEnabled);
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * The outcome is only shown as a toast; nothing is forwarded to roomListener.
     */
    public void changeRole(final String role) {
        ILiveRoomManager.getInstance().changeRole(role, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("change " + role + " succ !!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("change " + role + "   failed  : " + errCode + " msg " + errMsg);
            }
        });
    }

    /**
     * This method and the three link methods after it only pass the target id to the SDK and show
     * the outcome as a toast. None of them changes state here or notifies roomListener.
     */
    public void sendLinkRequest(final String dstId) {
        ILVLiveManager.getInstance().linkRoomRequest(dstId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("sendLinkReq " + dstId + " succ !!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("sendLinkReq " + dstId + " failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    public void unlinkRoom() {
        ILVLiveManager.getInstance().unlinkRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("unlinkRoom succ !!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("unlinkRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    public void acceptLinkRoom(String dstId) {
        ILVLiveManager.getInstance().acceptLinkRoom(dstId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("acceptLinkRoom succ !!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("acceptLinkRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    public void refuseLinkRoom(String dstId) {
        ILVLiveManager.getInstance().refuseLinkRoom(dstId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("refuseLinkRoom succ !!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("refuseLinkRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * 连麦实现
     * @param roomId
     */
    public void linkRoom(String linkId, String roomId, String streamId) {
        // roomId must be a decimal integer string, so "1024" becomes room 1024. Otherwise
        // Integer.valueOf throws NumberFormatException, which is not caught here.
        ILVLiveManager.getInstance().linkRoom(Integer.valueOf(roomId), linkId, streamId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                showMessage("linkRoom success!!");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showMessage("linkRoom failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }


}
