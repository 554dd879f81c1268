package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.home.LiveTabTest;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.ui.HostExitActivity;
import com.mm.michat.liveroom.ui.LiveActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.Store;
import unnamed.UserSession;

/**
 * A certified user starts a live room from the live tab (start screen, then the room as
 * its host: the server opens it), ends it and sees the summary; the server closes the room.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {

    @Rule
    public final AppRule app = new AppRule();

    static Store.LiveRoom roomOf(AppRule app, String anchor) {
        for (Store.LiveRoom room : app.server().getStore().liveRooms()) {
            if (room.anchor.equals(anchor)) {
                return room;
            }
        }
        return null;
    }

    /** The user goes live from the live tab; returns the host's room screen. */
    static Activity goLive(AppRule app) {
        return goLive(app, null);
    }

    /** The same, typing the room's title (when not null) on the start screen first. */
    static Activity goLive(AppRule app, String title) {
        Activity home = LiveScenario.homeWithTab(app, "直播");
        // the server passed this user's identity check before; the app learns it from its own check
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        me.fields.put("front_idcard", "/files/front.jpg");
        me.fields.put("opposite_idcard", "/files/back.jpg");
        assertTrue(app.server().passReview(me.userid));
        Activity start = LiveTabTest.startLiveOncePassed(app, home);
        assertTrue(start instanceof LiveStartActivity);
        if (title != null) {
            ((EditText) find(start, R.id.edit_cover_title)).setText(title);
        }
        click(find(start, R.id.btn_start));
        Activity room = app.settle(start);
        assertTrue(room instanceof LiveActivity);
        // the room is entered a moment after the screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppRule.waitFor(() -> roomOf(app, UserSession.getUserid()) != null));
        return room;
    }

    /** The room of a host away from it for a while closes; the room of a host on it stays open. */
    @Test
    public void theRoomStaysOpenWhileTheHostIsOnIt() {
        Activity room = goLive(app);
        assertFalse(AppRule.waitFor(() -> room.isFinishing() || AppRule.texts(room).contains("离线时间太久"),
                LiveConstants.backgroundTimeoutMs + 5000));
        assertTrue(roomOf(app, UserSession.getUserid()).live);
    }

    /** A lost-connection notice for another room of the host leaves the room on air open. */
    @Test
    public void anOfflineNoticeForAnotherRoomLeavesTheRoomOpen() {
        Activity room = goLive(app);
        String me = UserSession.getUserid();
        app.runServices();
        assertTrue(AppRule.waitFor(() -> me.equals(TIMManager.getInstance().getLoginUser())));
        // the IM notice of a lost host connection, about another room (1) than the one on air
        TIMCustomElem notice = new TIMCustomElem();
        notice.setData(("{\"Ext\":\"live_host_exception_offline\",\"userid\":\"" + me
                + "\",\"ext_data\":\"{\\\"room_id\\\":\\\"1\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(notice);
        TIMManager.getInstance().login(LiveScenario.HOST, "sig-" + LiveScenario.HOST, null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(message, null);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);

        assertFalse(AppRule.waitFor(() -> AppRule.texts(room).contains("你已与直播间失联"), 5000));
    }

    @Test
    public void theTitleTypedOnTheStartScreenIsSaved() {
        goLive(app, "周末一起唱歌");
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        assertTrue(AppRule.waitFor(() -> "周末一起唱歌".equals(me.field("live_title"))));
    }

    @Test
    public void aHostGoesLiveEndsTheRoomAndSeesTheSummary() {
        Activity room = goLive(app);
        Store.LiveRoom opened = roomOf(app, UserSession.getUserid());
        assertNotNull(opened);
        assertTrue(opened.live);
        // the host's own picture follows the device's turns
        assertTrue((Boolean) ReflectionHelpers.getField(find(room, R.id.live_view), "autoOrientation"));

        click(find(room, R.id.img_live_exit));
        LiveScenario.tap(room, "确认");
        Activity summary = app.settle(room);

        assertTrue(summary instanceof HostExitActivity);
        assertTrue(room.isFinishing());
        assertTrue(AppRule.waitFor(() -> !roomOf(app, UserSession.getUserid()).live));
        assertEquals(opened.room_id, roomOf(app, UserSession.getUserid()).room_id);
        assertFalse(AppRule.texts(summary).isEmpty());
    }
}
