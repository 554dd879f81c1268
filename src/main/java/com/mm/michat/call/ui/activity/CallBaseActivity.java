/*
 * Serves as the shared base for call screens. On start it reads call details from the launching
 * Intent. If the application's id-to-label map already links this call id to the current friend,
 * it stops the ringtone and vibration and closes the screen. It plays gift animations posted on
 * EventBus for this exact activity class, keeping at most one gift overlay at a time. It also
 * records missed calls in the application-wide list and opens the missed-call screen.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.CallControl;
import unnamed.EventCallback;
import unnamed.GiftEvents;
import unnamed.MissCallEvent;
import unnamed.SoundManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VibratorHelper;

public abstract class CallBaseActivity extends MichatBaseActivity {
    protected CallControl callControl;
    protected String acceptUserInfo;
    protected String makeUserInfo;
    /**
     * Static, so the host id is shared by every call screen and is overwritten by whichever one
     * read its Intent last.
     */
    protected static String hostId;
    protected List<String> callNumbers = null;
    protected ChatGiftAnimation giftAnimation;
    public String friendId = "";
    protected int mCallType;    // 呼叫的类型
    /**
     * Chooses the play direction for the next gift; onEventBus sets it from each event's sort
     * order.
     */
    boolean giftReverse = true;

    /**
     * Static and public, so other code can see the call id from the most recent Intent; it is 0
     * when the extra is missing.
     */
    public static int activeCallId;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        hostId = intent.getStringExtra("HostId");
        acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        makeUserInfo = intent.getStringExtra("MakeUserInfo");
        // Falls back to type 1 when the Intent has no CallType extra.
        mCallType = intent.getIntExtra("CallType", 1);
        int callId = intent.getIntExtra("CallId", 0);
        activeCallId = callId;
        friendId = intent.getStringExtra("FriendID");
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
        HashMap<Integer, String> idValue = MiChatApplication.getInstance().idValueMap;
        HashMap<Integer, String> idLabel = MiChatApplication.getInstance().idLabelMap;
        // Stops here if either application map is empty, so the check below runs only when both
        // have entries.
        if (MiChatApplication.getInstance().idValueMap.size()==0 || MiChatApplication.getInstance().idLabelMap.size()==0){
        return;
        }
        // 该通话已在记录中对应当前好友时，停止铃声和振动并关闭界面
        Iterator it = MiChatApplication.getInstance().idLabelMap.keySet().iterator();
        while (it.hasNext()) {
            Integer idStr = (Integer) it.next();
            // Integer.equals on the boxed callId matches the numeric value, e.g. key 42 with
            // callId 42.
            if (idStr.equals(callId)) {
                    // A null friendId never matches, because equals(null) returns false.
                    if (MiChatApplication.getInstance().idLabelMap.get(idStr).equals(friendId)) {
                        // Clears the missed-call count, then stops sound and vibration before
                        // finish so the ringing does not outlast the screen.
                        MiChatApplication.missCallCount = 0;
                        SoundManager.stop();
                        VibratorHelper.cancelVibration();
                        finish();
                        break;
                }
            }
        }


    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final GiftEvents.GiftAnimationEvent anievent) {
        Log.i("CallBaseActivity", "onEventBus");
        int direction = anievent.getSortOrder();
        String groupCount = anievent.getLabel();
        String className = anievent.getClassName();
        Bitmap source = anievent.getBitmap();
        // Skips events aimed at another activity class, matched by full runtime class name, and
        // events with no bitmap.
        if (!className.equals(getClass().getName()) || source == null) {
            return;
        }
        // An empty label counts as one gift, so it takes the single-gift path below.
        if (TextUtils.isEmpty(groupCount)) {
            groupCount = "1";
        }
        // Only sort order 1 plays reversed; any other value plays forward.
        if (direction == 1) {
            giftReverse = true;
        } else {
            giftReverse = false;
        }


        // Clears any running gift first so that only one overlay sits on the content view.
        removeGiftView();
        // Labels "0" or "1" use the single animation, and "3" builds a GiftAnimationView with
        // count 3; a non-numeric label makes Integer.parseInt throw.
        if (Integer.parseInt(groupCount) <= 1) {
            final ChatGiftAnimation chatAnimation = new ChatGiftAnimation(this);
            chatAnimation.setGiftResource(anievent.getBitmap());
            // Event 1 from the animation removes the overlay.
            chatAnimation.callback = new EventCallback() {
                @Override
                public void onEvent(int event, Object msg) {
                    if (event == 1) {
                        removeGiftView();
                    }
                }
            };
            // Starts playback in a posted Runnable so it runs after the view has been added below.
            chatAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatAnimation.playGift(giftReverse);
                }
            });
            giftView = chatAnimation;

            addContentView(chatAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView animationView = new GiftAnimationView(this, source, Integer.parseInt(groupCount), giftReverse);
            animationView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftView();
                }
            });
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    animationView.start();
                }
            });
            giftView = animationView;
            addContentView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Holds the gift overlay on screen now, or null when there is none; only removeGiftView clears
     * it.
     */
    private View giftView;

    /**
     * An incoming call the caller ended (or that timed out) before it was taken: kept as a missed
     * call (one record per caller and kind of call, counting the calls) and shown on the
     * missed-call screen.
     */
    protected void recordMissedCall(int callType) {
        MissCallRecordBean record = null;
        // Walks the whole list, so if several records match it keeps the last one.
        for (MissCallRecordBean kept : MiChatApplication.missCallRecords) {
            if (kept.getUserId().equals(friendId) && kept.getCallType() == callType) {
                record = kept;
            }
        }
        if (record == null) {
            record = new MissCallRecordBean();
            record.setUserId(friendId);
            record.setCallType(callType);
            MiChatApplication.missCallRecords.add(record);
        }
        // A new record has its count raised along with an existing one, so its first value is
        // whatever MissCallRecordBean starts with plus one.
        record.setNum(record.getNum() + 1);
        // The time is kept in whole seconds, e.g. 12345 ms becomes 12.
        record.setTime(System.currentTimeMillis() / 1000);
        // Posts the event before opening the missed-call screen, so listeners see the record
        // already updated.
        EventBus.getDefault().post(new MissCallEvent());
        ActivityNavigator.startMissCallActivity();
    }

    private void removeGiftView() {
        if (giftView != null) {
            // Removes the end callback first so a late animation-end event cannot call
            // removeGiftView again for a view already gone.
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).callback = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            // Removes from android.R.id.content, the same container that addContentView added the
            // overlay to.
            ViewGroup decorView = (ViewGroup) getWindow().findViewById(android.R.id.content);
            decorView.removeView(giftView);
            giftView = null;
        }
    }

}
