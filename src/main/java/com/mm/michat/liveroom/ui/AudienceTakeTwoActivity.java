/*
 * Runs a screen that plays up to three muted live streams side by side, one per slot, from a queue
 * of anchors returned by LiveStreamApi. loadAnchorList appends decoded entries to waitingList, and
 * fillSlotsFromWaiting moves them into slotList and calls startPlaying for each filled index. When
 * a slot's stream fails, its close button is tapped or an exit event names its anchor, the slot is
 * stopped and, while anchors wait, refilled from the head of waitingList by promoteNextAnchor and
 * restarted. EventBus subscribers react to exit, unread-count, call-end and stop-all events; they
 * are registered in initView and unregistered in destory. Tapping a video opens an info dialog
 * that can start a chat, and a call-end dialog can follow the same anchor.
 */
package com.mm.michat.liveroom.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.CallEndEvent;
import unnamed.CustomDialog;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.BottomTabItem;
import unnamed.OtherUserInfoDb;
import unnamed.PlayEventListener;
import unnamed.AudienceTakeTwoPlayEvent;
import unnamed.LiveTakeTwoExitRoomEvent;
import unnamed.TabSwitchEvent;
import unnamed.LiveStreamApi;
import unnamed.LivePlayerHelper;
import unnamed.AnchorInfoDialog;
import unnamed.Base64Util;
import unnamed.SafeJsonParser;
import unnamed.LoadingDialogUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;

public class AudienceTakeTwoActivity extends CallBaseActivity {
    private static final String TAG = AudienceTakeTwoActivity.class.getSimpleName();
    /**
     * Sets the size of every per-slot array; fillSlotsFromWaiting uses the literals 3 and 2
     * instead of this field, so those must change with it.
     */
    private final int slotCount = 3;
    CommonTabLayout bottomCommonTabsIndicator;
    /**
     * These arrays are parallel and indexed by slot 0 to 2, and the index of an entry in slotList
     * is the index used here.
     */
    TXLivePlayer[] players = null;
    TXCloudVideoView[] videoViews = null;
    LivePlayerHelper[] playerHelpers = null;
    ImageView[] closeButtons = null;
    TextView[] nicknameViews = null;
    TextView[] ageViews = null;
    TextView[] priceViews = null;
    TextView[] statusViews = null;
    /**
     * Holds the user id of the last tapped video slot; the chat and follow dialogs read it later
     * instead of taking the id as a parameter.
     */
    String currentUserId = "";
    private boolean isPlaying = true;
    String playUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
    RoundButton roundButton;
    /**
     * Anchors fetched but not yet shown, consumed from index 0 and removed by user id once placed
     * in a slot.
     */
    private List<LiveTakeTwoEntity> waitingList = new ArrayList<>();
    /**
     * Entries currently assigned to slots; its size never exceeds three through
     * fillSlotsFromWaiting, and onPause and onResume loop over it by index.
     */
    private List<LiveTakeTwoEntity> slotList = new ArrayList<>();
    /**
     * Both icon arrays line up with tabTitles by index, five entries each, and initTabs reads all
     * three with the same index.
     */
    private int[] tabIconsNormal = {R.drawable.live_tab_home_normal, R.drawable.live_tab_find_normal, R.drawable.live_tab_video_normal, R.drawable.live_tab_message_normal, R.drawable.live_tab_mine_normal};
    private int[] tabIconsSelected = {R.drawable.live_tab_home_select, R.drawable.live_tab_find_select, R.drawable.live_tab_video_select, R.drawable.live_tab_message_select, R.drawable.live_tab_mine_select};
    private String[] tabTitles = new String[]{"首页", "动态", "视频聊", "消息", "我"};
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.audience_take_two;
    }


    @Override
    protected void initView() {
        super.initView();

        // The arrays must be allocated before bindViews and bindClickListeners index into them;
        // any exception here is only printed, so a failure skips the remaining setup steps.
        try {
            EventBus.getDefault().register(this);
            bottomCommonTabsIndicator = (CommonTabLayout) findViewById(R.id.bottomCommonTabsIndicator);
            playerHelpers = new LivePlayerHelper[slotCount];
            players = new TXLivePlayer[slotCount];
            videoViews = new TXCloudVideoView[slotCount];
            closeButtons = new ImageView[slotCount];
            nicknameViews = new TextView[slotCount];
            ageViews = new TextView[slotCount];
            priceViews = new TextView[slotCount];
            statusViews = new TextView[slotCount];

            String version = TXLiveBase.getSDKVersionStr();
            Log.d(TAG, "liteav sdk version is : " + version);

            bindViews();

            bindClickListeners();

            initExtra();
            initTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds the three sets of slot views from the layout, mapping ids ending 1, 2 and 3 to indexes
     * 0, 1 and 2, then hides the labels of every slot.
     */
    void bindViews() {

        videoViews[0] = (TXCloudVideoView) findViewById(R.id.video_view1);
        videoViews[1] = (TXCloudVideoView) findViewById(R.id.video_view2);
        videoViews[2] = (TXCloudVideoView) findViewById(R.id.video_view3);

        closeButtons[0] = (ImageView) findViewById(R.id.close1);
        closeButtons[1] = (ImageView) findViewById(R.id.close2);
        closeButtons[2] = (ImageView) findViewById(R.id.close3);

        ageViews[0] = (TextView) findViewById(R.id.txt_age1);
        ageViews[1] = (TextView) findViewById(R.id.txt_age2);
        ageViews[2] = (TextView) findViewById(R.id.txt_age3);

        nicknameViews[0] = (TextView) findViewById(R.id.txt_nickname1);
        nicknameViews[1] = (TextView) findViewById(R.id.txt_nickname2);
        nicknameViews[2] = (TextView) findViewById(R.id.txt_nickname3);

        priceViews[0] = (TextView) findViewById(R.id.txt_price1);
        priceViews[1] = (TextView) findViewById(R.id.txt_price2);
        priceViews[2] = (TextView) findViewById(R.id.txt_price3);

        statusViews[0] = (TextView) findViewById(R.id.txt_play_status1);
        statusViews[1] = (TextView) findViewById(R.id.txt_play_status2);
        statusViews[2] = (TextView) findViewById(R.id.txt_play_status3);

        // hideSlot leaves the video views themselves visible, so the three empty players stay on
        // screen until filled.
        for (int i = 0; i < slotCount; i++) {
            hideSlot(i);
        }
    }

    /**
     * Makes the close button, labels and video view of one slot visible; an index outside 0 to 2
     * throws and the exception is only printed.
     */
    void showSlot(int index) {
        try {
            closeButtons[index].setVisibility(View.VISIBLE);
            ageViews[index].setVisibility(View.VISIBLE);
            nicknameViews[index].setVisibility(View.VISIBLE);
            priceViews[index].setVisibility(View.VISIBLE);
            statusViews[index].setVisibility(View.VISIBLE);
            videoViews[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the slot's labels and fills them from the entry, with the status label set to a
     * loading text that stays until startPlaying sees the first I-frame.
     */
    void fillSlot(int index, LiveTakeTwoEntity mLiveTakeTwoEntity) {
        try {
            closeButtons[index].setVisibility(View.VISIBLE);
            ageViews[index].setVisibility(View.VISIBLE);
            nicknameViews[index].setVisibility(View.VISIBLE);
            priceViews[index].setVisibility(View.VISIBLE);
            statusViews[index].setVisibility(View.VISIBLE);

            ageViews[index].setText(mLiveTakeTwoEntity.getAge());
            nicknameViews[index].setText(mLiveTakeTwoEntity.getNickname());
            priceViews[index].setText(mLiveTakeTwoEntity.getPrice());
            statusViews[index].setText("加载中...");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the close button and text labels of one slot but not its video view; unlike the other
     * slot methods it has no try block.
     */
    void hideSlot(int index) {
        closeButtons[index].setVisibility(View.GONE);
        ageViews[index].setVisibility(View.GONE);
        nicknameViews[index].setVisibility(View.GONE);
        priceViews[index].setVisibility(View.GONE);
        statusViews[index].setVisibility(View.GONE);
    }

    /**
     * Reuses the existing entry object in slotList and overwrites its fields rather than replacing
     * the element. Example: waitingList [A, B] and slot 1 holding C leave slot 1's object carrying
     * A's data and waitingList as [B]. A slot index with no entry throws and is only printed.
     */
    void promoteNextAnchor(int playIndex) {
        try {
            // Promotion happens while at least one anchor waits; with none waiting, the list is
            // reloaded instead and the slot keeps its current entry.
            if (waitingList.size() > 0) {
                LiveTakeTwoEntity mLiveTakeTwoEntity = waitingList.get(0);
                slotList.get(playIndex).setUserid(mLiveTakeTwoEntity.getUserid());
                slotList.get(playIndex).setPush_url(mLiveTakeTwoEntity.getPush_url());
                slotList.get(playIndex).setPrice(mLiveTakeTwoEntity.getPrice());
                slotList.get(playIndex).setNickname(mLiveTakeTwoEntity.getNickname());
                slotList.get(playIndex).setHeadpho(mLiveTakeTwoEntity.getHeadpho());
                slotList.get(playIndex).setAge(mLiveTakeTwoEntity.getAge());

                // Removes every waiting entry with that user id, so duplicates of the promoted
                // anchor from repeated loads are dropped as well.
                removeWaitingUser(mLiveTakeTwoEntity.getUserid());

                for (int j = 0; j < slotList.size(); j++) {
                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + slotList.get(j).getUserid());
                }
                for (int j = 0; j < waitingList.size(); j++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + waitingList.get(j).getUserid());
                }

            } else {
                loadAnchorList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all entries whose user id equals the argument, using the iterator so the list can
     * shrink during the loop; an entry with a null user id throws and ends the scan.
     */
    void removeWaitingUser(String userid) {
        try {
            Iterator<LiveTakeTwoEntity> it = waitingList.iterator();
            while (it.hasNext()) {
                LiveTakeTwoEntity x = it.next();
                if (x.getUserid().equals(userid)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindClickListeners() {
        for (int i = 0; i < slotCount; i++) {

            // The slot index is stored as a boxed Integer tag so one listener per view can recover
            // its slot by casting getTag().
            closeButtons[i].setTag(i);
            videoViews[i].setTag(i);

            closeButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCloseList index = " + v.getTag());
                    try {
                        // Closing a slot replaces its anchor immediately; if no anchor waits,
                        // promoteNextAnchor only reloads and the same anchor is restarted.
                        int indexd = (Integer) v.getTag();
                        playerHelpers[indexd].stopPlay();
                        promoteNextAnchor(indexd);
                        startPlaying(indexd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            videoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mPlayerViewList index = " + v.getTag());
                    try {
                        int indexd = (Integer) v.getTag();
                        // currentUserId is set before the empty check, so a slot whose entry has
                        // an empty id still overwrites it; a slot with no entry throws
                        // IndexOutOfBoundsException, which is caught and ignored.
                        currentUserId = slotList.get(indexd).getUserid();

                        if (!TextUtils.isEmpty(slotList.get(indexd).getUserid())) {
                            showAnchorInfoDialog(slotList.get(indexd).getNickname(), slotList.get(indexd).getPrice(), slotList.get(indexd).getHeadpho());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Creates one muted player and helper per slot, wrapping the video view bound in initView, so
     * initView must already have run.
     */
    @Override
    protected void initData() {
        for (int i = 0; i < slotCount; i++) {
            try {
                players[i] = new TXLivePlayer(this);
                players[i].setMute(true);
                playerHelpers[i] = new LivePlayerHelper(players[i], videoViews[i]);
            } catch (Exception e) {
                e.printStackTrace();
                // On the first failure the loop stops, leaving that slot's player and every later
                // one null.
                break;
            }
        }
    }

    /**
     * Builds five bottom tabs from the parallel title and icon arrays and marks index 2, the
     * video-chat tab, as the current one.
     */
    void initTabs() {
        //设置数据
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new BottomTabItem(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }
        bottomCommonTabsIndicator.setTabData(tabEntities);

        bottomCommonTabsIndicator.setCurrentTab(2);
        //切换事件
        bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking any other tab posts its position for another screen to handle and closes
                // this one; reselecting a tab does nothing.
                if (position != 2) {
                    EventBus.getDefault().post(new TabSwitchEvent(position));
                    finish();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Clamps the count to 99 and hides the badge for zero or less. Example: 150 shows 99, 0 hides
     * it, 7 shows 7 in 9-size text; showPoint is not read.
     */
    void updateTabBadge(boolean showPoint, int position, int count) {

        try {
            if (count >= 99)
                count = 99;
            if (count <= 0)
                bottomCommonTabsIndicator.hideMsg(position);
            else {
                bottomCommonTabsIndicator.getMsgView(position).setTextSize(9);
                bottomCommonTabsIndicator.showMsg(position, count);
            }

        } catch (NullPointerException e) {
            Logger.e(e.getMessage());
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    /**
     * Shows a two-button dialog; confirming follows currentUserId, so the follow targets whichever
     * slot was tapped last, and both buttons dismiss it.
     */
    void showTakenDialog(String title, String msg) {
        new CustomDialog(this, R.style.CustomDialog, msg, new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followUser(currentUserId);
                } else {
                    dialog.dismiss();
                }
            }
        }).hideCloseButton().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveName("关注").setNegativeName("取消").setDialogTitle(title).show();
    }

    /**
     * Starts the call check through the chat activity's shared instance with request code 1000 and
     * the take-two scene constant.
     */
    void openChat(String userId) {
        MiChatActivity.getInstance().startCallCheck(this, 1000, userId, LiveConstants.CALL_SCENE_TAKE_TWO);
    }

    /**
     * Sends a follow request when the id is not null; on success the follow flag is stored as "Y"
     * in the local user table and a toast is shown.
     */
    void followUser(final String userId) {
        if (userId != null) {
            new FollowRequest().follow(userId, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoDb.updateFollow(userId, "Y");
                    ToastUtil.showToast("关注成功");
                    Log.i(TAG, "followFriend onSuccess");
                }

                @Override
                public void onFail(int errid, String errmsg) {
                    Log.i(TAG, "followFriend error");
                    // An error id of -1 gets a fixed network-failure toast; any other id shows the
                    // server's message.
                    if (errid == -1)
                        ToastUtil.showToast("网络连接失败");
                    else
                        ToastUtil.showToast(errmsg);
                }
            });
        }
    }

    /**
     * Shows the anchor's nickname, price and avatar; the chat button dismisses the dialog and
     * opens a chat with currentUserId rather than a passed id.
     */
    void showAnchorInfoDialog(String nickname, String price, String avator) {
        new AnchorInfoDialog(this, R.style.CustomNewDialog, nickname, price, avator, new AnchorInfoDialog.AnchorInfoListener() {
            @Override
            public void onChat(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                openChat(currentUserId);
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Reads the slot's entry, shows and fills its views, then starts its stream with a listener
     * bound to this index. The listener's own playIndex argument is only logged, so events always
     * act on the index captured here.
     */
    void startPlaying(final int index) {
        try {
            LiveTakeTwoEntity mLiveTakeTwoEntity = slotList.get(index);

            showSlot(index);
            fillSlot(index, mLiveTakeTwoEntity);
            playerHelpers[index].startPlay(mLiveTakeTwoEntity.getPush_url(), index, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle desrc, int playIndex) {
                    Log.i(TAG, "event = " + event + " playIndex = " + playIndex + " desrc = " + desrc.getString("EVT_MSG"));
                    // The first received I-frame means video is on screen, so the loading label
                    // set by fillSlot is hidden.
                    if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                        statusViews[index].setVisibility(View.GONE);
                    }
                    // On these two error codes the slot stops and, when an anchor waits, takes it
                    // and restarts at the same index; each restart registers a fresh listener, so
                    // repeated failures chain restarts one after another.
                    if (event == -2301 || event == -2303) {
                        Log.i(TAG, "erro restart play new url");
                        playerHelpers[index].stopPlay();
                        if (waitingList.size() > 0) {
                            promoteNextAnchor(index);
                            startPlaying(index);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves entries from waitingList into free slots and starts each one. Example with empty slots
     * and waitingList [A, B, C, D, E]: slots become A, B, C, waitingList becomes [D, E], and slots
     * 0 to 2 start; with only [A] waiting, one slot is filled.
     */
    void fillSlotsFromWaiting() {
        if (slotList.size() == 0) {
            if (waitingList.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    slotList.add(waitingList.get(i));
                }
            } else {
                for (int i = 0; i < waitingList.size(); i++) {
                    slotList.add(waitingList.get(i));
                }
            }
            // Removal by id happens after the copy loop, so indexes into waitingList stay valid
            // while copying.
            for (int j = 0; j < slotList.size(); j++) {
                removeWaitingUser(slotList.get(j).getUserid());
                startPlaying(j);
            }
        } else if (slotList.size() == 1) {
            // With one slot filled, up to two more are taken from the head of the queue; the loop
            // stops early once waitingList empties, so [D] fills slot 1 only.
            for (int i = 1; i < 3 && waitingList.size() > 0; i++) {
                slotList.add(waitingList.get(0));
                removeWaitingUser(waitingList.get(0).getUserid());
                startPlaying(i);
            }
        } else if (slotList.size() == 2) {
            slotList.add(waitingList.get(0));
            removeWaitingUser(waitingList.get(0).getUserid());
            startPlaying(2);
        }
    }

    /**
     * Fetches the live anchor list and queues every entry; here it is reached from
     * promoteNextAnchor when no anchor waits.
     */
    void loadAnchorList() {
        // The loading dialog is shown and dismissed only while no slot is filled, so reloads
        // during play stay silent.
        if (slotList.size() == 0)
            LoadingDialogUtils.show(this, "女直播姗姗来迟中...");

        LiveStreamApi.getInstance().getLiveStatus(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (slotList.size() == 0)
                    LoadingDialogUtils.dismiss();
                Log.i(TAG, "data = " + data);
                try {
                    LiveTakeTwoUserListJson json = SafeJsonParser.fromJson(data, LiveTakeTwoUserListJson.class);
                    if (json != null) {
                        // An empty data list and a null parse result give different toasts, and
                        // neither changes the slots.
                        if (json.getData().size() > 0) {
                            for (int i = 0; i < json.getData().size(); i++) {
                                LiveTakeTwoEntity mLiveTakeTwoEntity = new LiveTakeTwoEntity();
                                mLiveTakeTwoEntity.setAge(json.getData().get(i).getAge());
                                mLiveTakeTwoEntity.setHeadpho(json.getData().get(i).getHeadpho());
                                mLiveTakeTwoEntity.setNickname(json.getData().get(i).getNickname());
                                mLiveTakeTwoEntity.setPrice(json.getData().get(i).getPrice());
                                // The push URL arrives Base64-encoded and is decoded into a String
                                // with the platform default charset before playback.
                                mLiveTakeTwoEntity.setPush_url(new String(Base64Util.decode(json.getData().get(i).getPush_url())));
                                mLiveTakeTwoEntity.setUserid(json.getData().get(i).getUserid());
                                // New entries are appended without clearing waitingList, so
                                // anchors from earlier loads stay queued ahead of these.
                                waitingList.add(mLiveTakeTwoEntity);
                            }

                            // Called once per non-empty response after all entries are queued.
                            fillSlotsFromWaiting();
                        } else
                            ToastUtil.showToast("当前没有更多女主播了~~");
                    } else
                        ToastUtil.showToast("主播累了，正在休息哦~~");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("获取主播列表失败");
                }
            }

            @Override
            public void onFail(int errid, String errmsg) {
                if (slotList.size() == 0)
                    LoadingDialogUtils.dismiss();
                ToastUtil.showToast(errmsg + ":" + errid);
            }
        });
    }

    /**
     * Parses the exit payload, reads "userid" if present and acts on the first slot whose entry
     * has that id; a missing or empty id, or no matching slot, leaves everything as is.
     */
    void handleUserExit(String jsonobj) {
        try {
            JSONObject json = new JSONObject(jsonobj);
            String userid = "";
            if (json.has("userid"))
                userid = json.getString("userid");
            if (!StringUtils.isEmpty(userid)) {
                int delindex = -1;
                for (int i = 0; i < slotList.size(); i++) {
                    if (slotList.get(i).getUserid().equals(userid)) {
                        Log.i(TAG, "find will del index = " + i);
                        delindex = i;
                        break;
                    }
                }

                if (delindex != -1) {
                    playerHelpers[delindex].stopPlay();
                    // With nobody waiting, the slot keeps only its close button visible and hides
                    // its labels and video view; its entry stays in slotList, so onResume restarts
                    // it.
                    if (waitingList.size() == 0) {
                        closeButtons[delindex].setVisibility(View.VISIBLE);
                        ageViews[delindex].setVisibility(View.GONE);
                        nicknameViews[delindex].setVisibility(View.GONE);
                        priceViews[delindex].setVisibility(View.GONE);
                        statusViews[delindex].setVisibility(View.GONE);
                        videoViews[delindex].setVisibility(View.GONE);
                    } else {
                        promoteNextAnchor(delindex);
                        startPlaying(delindex);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is consumed and does nothing, so leaving this screen goes through the tab bar;
     * other keys reach the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * @brief 监听LiveTakeTwoExitRoomEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoExitRoomEvent liveTakeTwoExitRoomEvent) {
        // isDestroyed needs API 17, so the finishing check is applied only from API 18 and events
        // on a closing activity are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (liveTakeTwoExitRoomEvent == null) {
            return;
        }

        // The event carries a raw JSON string that handleUserExit parses itself.
        handleUserExit(liveTakeTwoExitRoomEvent.json);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent refreshUnReadEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (refreshUnReadEvent == null) {
            return;
        }
        //更新消息未读计数
        updateTabBadge(false, 3, refreshUnReadEvent.getUnReadCount());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEndEvent data) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");

        if (data == null) {
            return;
        }

        // Only a call-end event of type 5 shows the dialog offering to follow the anchor; other
        // types are ignored.
        if (data.type == 5) {
            showTakenDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent audienceTakeTwoPlayEvent) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");

        if (audienceTakeTwoPlayEvent == null) {
            return;
        }

        // Stops every slot's stream without touching slotList or the queue, and any exception,
        // such as a null helper, is silently dropped.
        try {
            for (int i = 0; i < slotCount; i++) {
                playerHelpers[i].stopPlay();
            }
        } catch (Exception e) {

        }
    }

    void initExtra() {

    }

    /**
     * Fades the view between full and 40% opacity over 1600 ms each way, reversing forever, so one
     * full pulse takes 3200 ms.
     */
    private void startBlink(View view) {
        if (view == null) return;
        //闪动动画
        try {
            Animation animation = new AlphaAnimation(1, 0.4f);
            animation.setDuration(1600);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears whatever animation the view holds, ending the pulse from startBlink.
     */
    private void stopBlink(View view) {
        if (view == null) return;
        try {
            view.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from EventBus, then destroys and clears each helper; if one is null the loop
     * ends early and later helpers are left alone.
     */
    void destory() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < slotCount; i++) {
                playerHelpers[i].destroy();
                playerHelpers[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the base class's onDestroy, and its errors are only printed.
        super.onDestroy();
        try {
            destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the slots that hold an entry, leaving their entries in place for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

        try {
            for (int i = 0; i < slotList.size(); i++) {
                playerHelpers[i].stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        try {
            // Each filled slot goes through startPlaying again, which refills its labels and
            // registers a fresh event listener.
            for (int i = 0; i < slotList.size(); i++) {
                startPlaying(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23, collects storage and camera permissions not yet granted and requests them with
     * request code 100, returning false until both are held; below API 23 it returns true at once.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.CAMERA);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]), 100);
                return false;
            }
        }
        return true;
    }

}
