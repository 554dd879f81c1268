/*
 * Runs a Zego live room screen for both host and viewer, with the shared static
 * LiveConstants.isHost flag choosing the branch at each step. doBusiness first resolves the room
 * id (generated for the host, taken from the incoming LiveListInfo for a viewer), then enterRoom
 * logs in and registers room, IM and either publisher or player callbacks. Most SDK events are
 * passed on to the listener held by the LiveRoomMessageSender singleton, while stream, quality and
 * size events go to hook methods of the base activity. Viewers can move between rooms collected in
 * LiveConstants.liveInfoList, which logs out and repeats the same entry sequence.
 */
package com.mm.michat.zego.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

import unnamed.LiveRoomMessageSender;
import unnamed.UmengEventReporter;
import unnamed.UserSession;
import unnamed.VideoChatManager;

public class ZegoLiveActivity extends BaseSubLiveActivity {
    String TAG = getClass().getSimpleName();

    /**
     * Per-instance guard, so this activity appends the incoming room to the shared static list at
     * most once; a new activity instance starts at false again.
     */
    private boolean roomAdded = false;

    @Override
    protected void initLiveInfo(Bundle savedInstanceState) {
        // Only on first creation: after a restore from saved state the static liveInfo is left
        // unchanged and nothing is appended, so recreation does not grow the list.
        if (savedInstanceState == null) {
            LiveConstants.liveInfo = (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
            // Hosts never add to liveInfoList, which keeps room switching a viewer-only feature.
            if (!LiveConstants.isHost && !roomAdded) {
                LiveConstants.liveInfoList.add(LiveConstants.liveInfo);
                roomAdded = true;
            }
        }
    }

    @Override
    protected void switchRoom(int index) {
        Log.i(TAG,"switchRoom index = " + index);
        // Needs at least two rooms, so with a single room nothing happens; index is used directly
        // and must lie in 0..size-1 or get throws IndexOutOfBoundsException.
        if (!LiveConstants.isHost && LiveConstants.liveInfoList.size() > 1) {
            roomController.switchRoom(LiveConstants.liveInfoList.get(index));
            // The order matters: state is cleared and roomId is updated before logout and
            // enterRoom, because loginRoom reads the roomId field.
            clearRoomState();
            roomId = LiveConstants.liveInfoList.get(index).room_id;
            zegoLiveRoom.logoutRoom();
            enterRoom();
        }
    }

    /**
     * Left empty so the default back handling never runs; leaving goes through
     * roomController.exitRoom in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and leaving is delegated to roomController; every
        // other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            roomController.exitRoom();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        // The base setup runs first, and initRoomInfo must come before enterRoom because loginRoom
        // uses the roomId it sets.
        super.doBusiness(savedInstanceState);
        Log.i(TAG,"doBusiness");
        initRoomInfo();
        enterRoom();
    }


    /**
     * Gives the message sender the same zegoLiveRoom before any login. The host's id comes from
     * VideoChatManager keyed by the user id, is turned into a String, and is also kept as
     * mainRoomId. A viewer takes room_id from the liveInfo stored in initLiveInfo, so that
     * liveInfo must already be set.
     */
    void initRoomInfo() {
        LiveRoomMessageSender.getInstance().setZegoLiveRoom(zegoLiveRoom);
        if (LiveConstants.isHost) {
            roomId = String.valueOf(VideoChatManager.getInstance().generateRoomId(UserSession.getUserid()));
            mainRoomId = roomId;
        } else {
            roomId = LiveConstants.liveInfo.room_id;
        }
    }

    void enterRoom() {
        // The role is read once, so login and the callback choice agree even if the static flag
        // changes later.
        final boolean anchor = LiveConstants.isHost;
        loginRoom(anchor);
        setRoomCallback();
        setIMCallback();
        // A host gets only the publisher callback and a viewer gets only the player callback,
        // never both.
        if (anchor) {
            setPublisherCallback();
        } else {
            setPlayerCallback();
        }
    }

    void loginRoom(final boolean anchor) {
        zegoLiveRoom.setRoomConfig(false, true);
        // 1 = anchor role, 2 = audience role
        int roomRole = anchor ? 1 : 2;
        // errorCode 0 counts as success; any other code goes to handleLoginError and then to the
        // role-specific failure listener.
        zegoLiveRoom.loginRoom(roomId, roomRole, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                // Reported on every outcome, success or failure, before the branching.
                UmengEventReporter.getInstance().reportLiveEntry(anchor,errorCode);

                if (errorCode == 0) {
                    if (anchor) {
                        setAnchorLoggedIn(true);
                        LiveRoomMessageSender.getInstance().getListener().onAnchorLoginSuccess(errorCode,zegoStreamInfos);
                        // With the front camera enabled, the camera is switched off and message 0
                        // is posted for 200 ms later, when mHandler switches it back on.
                        if (frontCamEnabled) {
                            zegoLiveRoom.setFrontCam(false);
                            mHandler.sendEmptyMessageDelayed(0, 200);
                        }
                    } else {
                        // A viewer starts from the stream list returned by the login before the
                        // listener is told of success.
                        onPlayerStreamsReady(zegoStreamInfos);
                        LiveRoomMessageSender.getInstance().getListener().onPlayerLoginSuccess(errorCode,zegoStreamInfos);
                    }
                } else {
                    handleLoginError(errorCode);
                    if (anchor) {
                        LiveRoomMessageSender.getInstance().getListener().onAnchorLoginFailed(errorCode,zegoStreamInfos);
                    } else {
                        LiveRoomMessageSender.getInstance().getListener().onPlayerLoginFailed(errorCode,zegoStreamInfos);
                    }
                }
            }
        });
        // Viewer quick play: every stream in quickPlayStreams is started right after the login
        // request, without waiting for the completion callback; a null or empty list is skipped,
        // and hosts never quick-play.
        if (!anchor && quickPlayStreams != null && quickPlayStreams.size() > 0) {
            for (String stream : quickPlayStreams) {
                Log.w("SingleAnchorPlayA","Quick play: " + stream);
                startPlay(stream);
            }
        }
    }

    /**
     * Bound to the main looper, so the delayed setFrontCam(true) runs on the main thread; only
     * what == 0 is handled and any other message is ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    zegoLiveRoom.setFrontCam(true);
                    break;
            }
        }
    };



    /**
     * Each IM event is passed on to the sender's listener except the online count, which is only
     * logged.
     */
    void setIMCallback() {
        zegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] listUser, int updateType) {
                LiveRoomMessageSender.getInstance().getListener().onUserUpdate(listUser,updateType);
                Log.i(TAG,"onUserUpdate ");
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] zegoRoomMessages) {
                LiveRoomMessageSender.getInstance().getListener().onRecvRoomMessage(roomID, zegoRoomMessages);
                Log.i(TAG,"onRecvRoomMessage roomID=" + roomID);
            }

            @Override
            public void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage zegoConversationMessage) {
                LiveRoomMessageSender.getInstance().getListener().onRecvConversationMessage(roomID, conversationID, zegoConversationMessage);
                Log.i(TAG,"onRecvConversationMessage ");
            }


            @Override
            public void onUpdateOnlineCount(String roomID, int Count) {
                Log.i(TAG,"onUpdateOnlineCount Count: " + Count);
            }

            @Override
            public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] zegoBigRoomMessages) {
                Log.i(TAG,"onRecvBigRoomMessage " + roomId);
                LiveRoomMessageSender.getInstance().getListener().onRecvBigRoomMessage(roomId,zegoBigRoomMessages);
            }
        });
    }

    /**
     * A play state of 0 means the stream started; any other code is passed to onPlayError together
     * with the stream id.
     */
    void setPlayerCallback() {
        zegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(final int stateCode, String streamID) {
                if (stateCode == 0) {
                    onPlayStarted(streamID);
                } else {
                    onPlayError(stateCode, streamID);
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
                // Only quality, frame rate and bitrate are taken from the quality object.
                onPlayQuality(streamID, streamQuality.quality, streamQuality.videoFPS, streamQuality.videoBitrate);
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                onVideoSizeChanged(streamID, width, height);
            }

            // Join-live invites and end commands are ignored on the viewer side.
            @Override
            public void onInviteJoinLiveRequest(int index, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }
        });
    }


    /**
     * Kick-out, disconnect, reconnect and temporary-break events are passed on to the listener
     * unchanged.
     */
    void setRoomCallback() {
        zegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomId) {
                LiveRoomMessageSender.getInstance().getListener().onKickOut(reason, roomId);
            }

            @Override
            public void onDisconnect(int errorCode, String roomId) {
                LiveRoomMessageSender.getInstance().getListener().onDisconnect(errorCode, roomId);
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
                LiveRoomMessageSender.getInstance().getListener().onReconnect(errorCode, roomId);
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
                LiveRoomMessageSender.getInstance().getListener().onTempBroken(errorCode, roomId);
            }

            // Extra-info updates and custom commands are ignored.
            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onStreamUpdated(final int type, final ZegoStreamInfo[] listStream, String s) {
                // Null or empty stream lists are dropped. Type 2001 adds and 2002 removes, and
                // other types are ignored; for example type 2002 with two streams calls
                // onStreamRemoved once with both.
                if (listStream != null && listStream.length > 0) {
                    switch (type) {
                        // stream added
                        case 2001:
                            onStreamAdded(listStream, s);
                            break;
                        // stream deleted
                        case 2002:
                            onStreamRemoved(listStream, s);
                            break;
                    }
                }
            }
        });
    }

    /**
     * A publish state of 0 calls onPublishStarted and anything else calls onPublishError; after
     * that local hook, the listener receives every update whatever the outcome.
     */
    void setPublisherCallback() {
        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                if (stateCode == 0) {
                    onPublishStarted(streamID, info);
                } else {
                    onPublishError(stateCode, streamID);
                }

                LiveRoomMessageSender.getInstance().getListener().onPublishStateUpdate(stateCode,streamID,info);
            }

            // Join requests are only logged and are neither accepted nor refused here.
            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                Log.d(TAG,"onJoinLiveRequest seq| "+seq+" fromUserID|"+fromUserID+" fromUserName|"+fromUserName+" roomID|"+roomID);
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
                onPublishQuality(streamID, streamQuality.quality, streamQuality.videoFPS, streamQuality.videoBitrate);
            }

            // Returns whatever provideAuxData builds for the requested byte length.
            @Override
            public AuxData onAuxCallback(int dataLen) {
                return provideAuxData(dataLen);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                Log.d(TAG,"onCaptureVideoSizeChangedTo width| "+width+ "|height|"+height);
            }

            // Mix-stream configuration results are ignored.
            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info) {

            }
        });
    }

    /**
     * No extra work when the room is ready.
     */
    @Override
    protected void onRoomReady() {
    }

    @Override
    protected void showControls() {
        // The control view is only touched when controlLayout exists, and its visibility change is
        // paired with show().
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
            if (liveControlView != null) {
                liveControlView.setVisibility(View.VISIBLE);
                liveControlView.show();
            }
        }
    }

    @Override
    protected void hideControls() {
        // Mirrors showControls: it uses GONE rather than INVISIBLE, so the layout frees its space,
        // and it pairs that with hide().
        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
            if (liveControlView != null) {
                liveControlView.setVisibility(View.GONE);
                liveControlView.hide();
            }
        }
    }

    /**
     * The stop, resume, leave and selection hooks need no handling on this screen.
     */
    @Override
    protected void onStreamStopped() {}

    @Override
    protected void onPlayStopped() {

    }

    @Override
    protected void onResumeLive() {

    }

    @Override
    protected void onLeaveLive() {

    }

    @Override
    protected void onLiveSelected(ViewLive target, String streamId) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The superclass runs first, then the base activity's handleConfigChanged adjusts to the
        // new configuration.
        super.onConfigurationChanged(newConfig);
        handleConfigChanged(newConfig);
    }
}
