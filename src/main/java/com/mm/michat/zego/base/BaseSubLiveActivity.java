/*
 * Creates one ZegoLiveRoom client per screen. onCreate registers the user with Zego, creates the
 * client, lets the subclass read its room, and builds the two pages. After the pager's first post
 * it finds the room's index in the list and calls doBusiness. A host's login goes through
 * setAnchorLoggedIn, which starts preview and publishing. A viewer plays each added stream once,
 * tracked in playingStreams. onDestroy stops publishing and every play and then leaves the room.
 * The room list, the selected index and the host flag are static state in LiveConstants, shared
 * with the rest of the app.
 */
package com.mm.michat.zego.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.ui.LiveBaseActivity;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.fragment.RoomSimapleFragment;
import com.mm.michat.zego.widgets.ViewLive;
import com.wang.avi.AVLoadingIndicatorView;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FragmentListPagerAdapter;
import unnamed.UserSession;

/**
 * Base of the Zego live screen: one ZegoLiveRoom client, the view its stream shows in, the room
 * page (RoomFragment, with a clean page beside it) and the publishing (host) or playing (viewer)
 * of the room's streams. A viewer flings up or down to go to the next or previous room of
 * LiveConstants.liveInfoList. The subclass logs in (doBusiness) and handles the Zego callbacks.
 */
public abstract class BaseSubLiveActivity extends LiveBaseActivity {
    private static final String TAG = "BaseSubLiveActivity";

    /**
     * Created in onCreate after ZegoLiveRoom.setUser. It stays null if onCreate never gets that
     * far, which onDestroy checks for.
     */
    public ZegoLiveRoom zegoLiveRoom;
    /**
     * The host publishes under "s-" + roomId, so room 1001 publishes stream "s-1001".
     */
    public String roomId;
    protected String mainRoomId;
    protected boolean frontCamEnabled = true;
    /** Streams a viewer starts playing right after logging in. */
    protected List<String> quickPlayStreams = new ArrayList<>();
    protected View controlLayout;
    protected AVLoadingIndicatorView liveControlView;
    protected RoomFragment roomController;
    protected ViewLive viewLive;
    /**
     * Set by setAnchorLoggedIn. onDestroy stops preview and publishing only while it is true.
     */
    private boolean anchorLoggedIn = false;
    /**
     * Streams this screen has asked Zego to play. The list keeps startPlay from playing an id
     * twice and tells clearRoomState and onStreamRemoved what to stop.
     */
    private final List<String> playingStreams = new ArrayList<>();
    /**
     * Null until onCreate builds it, which dispatchTouchEvent checks for.
     */
    private GestureDetector slideDetector;

    /**
     * Runs in onCreate after the client exists and before the pages and roomController are
     * created.
     */
    protected abstract void initLiveInfo(Bundle savedInstanceState);

    /**
     * Called with the new index after a fling has already stored it in
     * LiveConstants.selectedIndex.
     */
    protected abstract void switchRoom(int index);

    protected abstract void onRoomReady();

    protected abstract void showControls();

    protected abstract void hideControls();

    protected abstract void onStreamStopped();

    protected abstract void onPlayStopped();

    protected abstract void onResumeLive();

    protected abstract void onLeaveLive();

    protected abstract void onLiveSelected(ViewLive target, String streamId);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zego_live;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Keeps the screen from dimming while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewLive = (ViewLive) findViewById(R.id.view_live);
        controlLayout = findViewById(R.id.live_controls);
        liveControlView = (AVLoadingIndicatorView) findViewById(R.id.live_loading);
        // The user is registered with Zego first, and the client is created afterwards.
        ZegoLiveRoom.setUser(UserSession.getUserid(), UserSession.getNickname());
        zegoLiveRoom = new ZegoLiveRoom();
        initLiveInfo(savedInstanceState);
        roomController = RoomFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(roomController);
        // Page 0 is the room page, kept as roomController, and page 1 is the simple page beside
        // it.
        fragments.add(RoomSimapleFragment.newInstance());
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        slideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event may be null. Flings with less than 200px of vertical travel are not
                // handled.
                if (e1 == null || e2 == null || Math.abs(e2.getY() - e1.getY()) < 200) {
                    return false;
                }
                // An upward fling goes to the next room. For example, down at y=900 and up at
                // y=500 gives step +1, moving index 2 to 3 if 3 is below the list size. At either
                // end of the list nothing changes and the fling is not consumed.
                int step = e2.getY() < e1.getY() ? 1 : -1;
                int index = LiveConstants.selectedIndex + step;
                if (index >= 0 && index < LiveConstants.liveInfoList.size()) {
                    LiveConstants.selectedIndex = index;
                    switchRoom(index);
                    return true;
                }
                return false;
            }
        });
        // The room page's views exist once the pager has laid its pages out: the room is entered then.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the screen has started closing, and no room is entered
                // then.
                if (!isFinishing()) {
                    refreshRoomSlide();
                    // doBusiness runs only from this post, after the pages are laid out, with the
                    // original saved state.
                    doBusiness(savedInstanceState);
                }
            }
        });
    }

    /**
     * The default only logs. Subclasses override it to log in to the room.
     */
    protected void doBusiness(Bundle savedInstanceState) {
        Log.i(TAG, "enter room " + roomId);
    }

    /** The rooms to slide between changed: finds the room in hand among them. */
    public void refreshRoomSlide() {
        // The first list entry whose room_id equals the current one wins. If liveInfo is null, its
        // room_id is null, or it is not in the list, selectedIndex keeps its old value.
        if (LiveConstants.liveInfo != null) {
            for (int i = 0; i < LiveConstants.liveInfoList.size(); i++) {
                if (LiveConstants.liveInfo.room_id != null
                        && LiveConstants.liveInfo.room_id.equals(LiveConstants.liveInfoList.get(i).room_id)) {
                    LiveConstants.selectedIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hosts never slide between rooms. The detector only watches, so every touch, including a
        // fling that switched rooms, is still dispatched to the children.
        if (!LiveConstants.isHost && slideDetector != null) {
            slideDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing false only clears the flag and stops nothing. On true, the preview view is attached
     * before the preview starts, and then publishing begins under the room's stream id.
     */
    protected void setAnchorLoggedIn(boolean loggedIn) {
        anchorLoggedIn = loggedIn;
        if (loggedIn) {
            zegoLiveRoom.setPreviewView(viewLive);
            zegoLiveRoom.startPreview();
            zegoLiveRoom.startPublishing("s-" + roomId, UserSession.getNickname(), 0);
        }
    }

    /**
     * A null array is ignored. Each stream goes through startPlay, so ids already playing are
     * skipped.
     */
    protected void onPlayerStreamsReady(ZegoStreamInfo[] streams) {
        if (streams != null) {
            for (ZegoStreamInfo stream : streams) {
                startPlay(stream.streamID);
            }
        }
    }

    protected void startPlay(String streamId) {
        // Null ids and ids already in playingStreams are skipped. Every stream renders into the
        // same viewLive.
        if (streamId != null && !playingStreams.contains(streamId)) {
            playingStreams.add(streamId);
            zegoLiveRoom.startPlayingStream(streamId, viewLive);
        }
    }

    protected void handleLoginError(int errorCode) {
        Log.i(TAG, "login error " + errorCode);
        // The login is not retried, and only the controls are hidden.
        hideControls();
    }

    protected void clearRoomState() {
        // Stops every stream started through startPlay and then empties the list, so the same ids
        // can be played again later.
        for (String stream : playingStreams) {
            zegoLiveRoom.stopPlayingStream(stream);
        }
        playingStreams.clear();
        // onPlayStopped is called even when nothing was playing.
        onPlayStopped();
    }

    protected void onStreamAdded(ZegoStreamInfo[] streams, String room) {
        // A host does not play the room's streams, since it publishes its own.
        if (!LiveConstants.isHost) {
            onPlayerStreamsReady(streams);
        }
    }

    protected void onStreamRemoved(ZegoStreamInfo[] streams, String room) {
        // The array must not be null here. Only streams this screen is playing are stopped, and
        // onStreamStopped runs for every removal callback, even one that matched none.
        for (ZegoStreamInfo stream : streams) {
            if (playingStreams.remove(stream.streamID)) {
                zegoLiveRoom.stopPlayingStream(stream.streamID);
            }
        }
        onStreamStopped();
    }

    /**
     * The viewer-side counterpart of onPublishStarted, running the same three steps in the same
     * order.
     */
    protected void onPlayStarted(String streamId) {
        onLiveSelected(viewLive, streamId);
        showControls();
        onRoomReady();
    }

    protected void onPlayError(int stateCode, String streamId) {
        Log.i(TAG, "play error " + stateCode + " " + streamId);
        // Dropping the failed id lets a later onStreamAdded start it again.
        playingStreams.remove(streamId);
    }

    protected void onPlayQuality(String streamId, int quality, double videoFPS, double videoBitrate) {
        Log.d(TAG, "play quality " + streamId + " " + quality + " " + videoFPS + " " + videoBitrate);
    }

    protected void onVideoSizeChanged(String streamId, int width, int height) {
        Log.d(TAG, "video size " + streamId + " " + width + "x" + height);
    }

    protected void onPublishStarted(String streamId, HashMap<String, Object> info) {
        onLiveSelected(viewLive, streamId);
        showControls();
        onRoomReady();
    }

    protected void onPublishError(int stateCode, String streamId) {
        Log.i(TAG, "publish error " + stateCode + " " + streamId);
    }

    protected void onPublishQuality(String streamId, int quality, double videoFPS, double videoBitrate) {
        Log.d(TAG, "publish quality " + streamId + " " + quality + " " + videoFPS + " " + videoBitrate);
    }

    /** No extra audio is mixed into the host's stream. */
    protected AuxData provideAuxData(int dataLen) {
        return null;
    }

    protected void handleConfigChanged(Configuration newConfig) {
        Log.d(TAG, "orientation " + newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResumeLive runs on every resume, the first one included.
        onResumeLive();
    }

    @Override
    protected void onDestroy() {
        // The subclass is told first, while the client is still in the room. Then publishing stops
        // (host only), all plays stop and the room is left, all before the base class tears down.
        onLeaveLive();
        if (zegoLiveRoom != null) {
            if (anchorLoggedIn) {
                zegoLiveRoom.stopPreview();
                zegoLiveRoom.stopPublishing();
            }
            clearRoomState();
            zegoLiveRoom.logoutRoom();
        }
        super.onDestroy();
    }
}
