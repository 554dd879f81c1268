/*
 * Puts a viewer into the seeded room held by a scripted host client, then checks both sides: the
 * server's store (room members, gift records, coins, follows, the room's removed map) and what the
 * host client received under each message type. Every test enters through enterRoomAs, which
 * places the host, opens the live tab, lets the test change server state for the new user, then
 * taps the room cover and expects ZegoLiveActivity. That call also sets the host field, which the
 * @After method logs out of its room.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/**
 * A viewer opens a room from the live list, is counted in it, chats (the host hears it,
 * with the words of the server's keyword list masked),
 * sends the host a gift (the server charges it), sees the gift another gives play its animation,
 * follows another viewer from his member card (the host's follow button stays), and leaves. The
 * room's member rules: a viewer the host removed is turned away, one the host muted can't chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by enterRoomAs; it stays null when a test fails before entering, hence the check in
     * hostLeaves.
     */
    private LiveScenario.HostClient host;

    @After
    public void hostLeaves() {
        if (host != null) {
            host.room.logoutRoom();
        }
    }

    /**
     * Looks the room up in the store on every call, so waitFor conditions read the current
     * members; throws with the room id instead of returning null when the seed room is missing.
     */
    private Store.LiveRoom seedRoom() {
        for (Store.LiveRoom room : app.server().getStore().liveRooms()) {
            if (room.room_id.equals(LiveScenario.ROOM)) {
                return room;
            }
        }
        throw new AssertionError("no room " + LiveScenario.ROOM);
    }

    /** The viewer opens the seed room from the live list of the live tab. */
    private Activity enterRoom() {
        // An empty Runnable: the server learns nothing extra before the viewer enters.
        return enterRoomAs(() -> {
        });
    }

    @Test
    public void aViewerJoinsChatsAndLeavesTheRoom() {
        Activity room = enterRoom();
        // Membership reaches the store asynchronously after the room screen shows, so it is
        // polled.
        assertTrue(AppRule.waitFor(() -> seedRoom().members.contains(UserSession.getUserid())));

        click(find(room, R.id.img_live_send_message));
        ((EditText) find(room, R.id.send_edit)).setText("主播好");
        click(find(room, R.id.txt_send_msg));

        // The line travels through the room connection, so the host side is polled rather than
        // checked once.
        assertTrue(AppRule.waitFor(() -> host.got(4096, "主播好")));
        boolean shown = false;
        // chatEntities is static; the |= scan shows the viewer's own chat list holds the line
        // wherever it sits.
        for (ChatEntity line : RoomFragment.chatEntities) {
            shown |= "主播好".equals(line.getMsgContent());
        }
        assertTrue(shown);

        // a word on the server's keyword list (the app asks for it as it starts) is masked
        click(find(room, R.id.img_live_send_message));
        ((EditText) find(room, R.id.send_edit)).setText("这里能赌博吗");
        click(find(room, R.id.txt_send_msg));
        // Worked example: the two listed characters become three asterisks, so the mask is a fixed
        // *** whatever the word's length.
        assertTrue(AppRule.waitFor(() -> host.got(4096, "这里能***吗")));

        click(find(room, R.id.img_live_exit));
        // The exit button opens a confirmation; tapping the text 退出 confirms it.
        LiveScenario.tap(room, "退出");
        assertTrue(AppRule.waitFor(room::isFinishing));
        // Leaving must also drop the user from the store's member list, not just finish the
        // screen.
        assertTrue(AppRule.waitFor(() -> !seedRoom().members.contains(UserSession.getUserid())));
    }

    @Test
    public void aViewerSendsAGiftThatTheServerChargesAndTheHostSees() {
        Activity room = enterRoom();
        String me = UserSession.getUserid();
        assertTrue(AppRule.waitFor(() -> seedRoom().members.contains(me)));
        // Balance before sending, compared later with the charge the server itself recorded.
        int coins = app.server().getStore().user(me).coins;

        click(find(room, R.id.img_live_gift));
        // The gift panel is a PopupWindow, not a dialog, so find cannot reach it; Robolectric's
        // latest popup gives its content.
        PopupWindow panel = shadowOf(room.getApplication()).getLatestPopupWindow();
        ViewPager pages = (ViewPager) panel.getContentView().findViewById(R.id.viewpager);
        // The first page of the pager is a GridView; its first item is the gift chosen, clicked
        // with its view, position and id as a tap would pass them.
        GridView grid = (GridView) pages.getChildAt(0);
        GiftsListsInfo.GiftBean gift = (GiftsListsInfo.GiftBean) grid.getItemAtPosition(0);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        AppRule.idle();
        click(find(room, R.id.rb_commitsend));

        assertTrue(AppRule.waitFor(() -> !app.server().getStore().giftsSent(me).isEmpty()));
        Store.GiftRecord sent = app.server().getStore().giftsSent(me).get(0);
        assertEquals(gift.id, sent.giftid);
        assertEquals(LiveScenario.HOST, sent.touserid);
        assertEquals(LiveScenario.ROOM, sent.roomId);
        // The expected balance comes from the server's record, e.g. a balance of 100 with one gift
        // priced 10 must leave 90.
        assertEquals(coins - sent.price * sent.count, app.server().getStore().user(me).coins);
        // The host receives the gift's name under a different message type code from the chat
        // checks.
        assertTrue(AppRule.waitFor(() -> host.got(4103, gift.name)));
    }

    @Test
    public void aGiftGivenInTheRoomPlaysItsAnimation() throws Exception {
        Activity room = enterRoom();
        ViewGroup giftRoot = (ViewGroup) find(room, R.id.giftRoot);
        // The animation container starts hidden (gone or invisible).
        assertTrue(giftRoot.getVisibility() != View.VISIBLE);

        // Builds the gift line as another viewer's gift would arrive, with its picture served by
        // the stub server; the host client sends it into the room under the same type code the
        // host received the viewer's gift on.
        JSONObject gift = new JSONObject()
                .put("gifturl", "http://" + app.server().getHost() + ":" + app.server().getPort() + "/files/gift4.png")
                .put("count", 1).put("giftid", "4").put("name", "跑车").put("animaltype", "1");
        JSONObject line = new JSONObject().put("nickname", "阿杰").put("userid", "10002").put("msgContent", "")
                .put("type", 200).put("pointid", LiveScenario.HOST).put("giftdata", gift);
        host.room.sendRoomMessage(4103, 1, 2, line.toString(), null);

        // The container must show and then get at least one child view for the animation.
        assertTrue(AppRule.waitFor(() -> giftRoot.getVisibility() == View.VISIBLE));
        assertTrue(AppRule.waitFor(() -> giftRoot.getChildCount() > 0));
    }

    @Test
    public void aViewerTheHostRemovedIsTurnedAway() {
        // In the removed map the first array entry selects the rule: this test expects "2" to turn
        // the viewer away, the mute test expects "1" to silence; the second entry is a reason
        // text.
        Activity room = enterRoomAs(() -> seedRoom().removed.put(UserSession.getUserid(), new String[]{"2", "刷屏"}));

        assertTrue(AppRule.waitFor(() -> AppRule.texts(room).contains("你已被主播移出直播间")));
        // The turned-away viewer is never counted among the members.
        assertFalse(seedRoom().members.contains(UserSession.getUserid()));
    }

    @Test
    public void aViewerTheHostMutedCannotChat() {
        Activity room = enterRoomAs(() -> seedRoom().removed.put(UserSession.getUserid(), new String[]{"1", "刷屏"}));
        assertTrue(AppRule.waitFor(() -> AppRule.texts(room).contains("你已被主播禁言")));

        click(find(room, R.id.img_live_send_message));
        ((EditText) find(room, R.id.send_edit)).setText("我还能说话吗");
        click(find(room, R.id.txt_send_msg));

        // The toast is read right after idling; host.got is checked once, not waited for, so it
        // only shows nothing arrived by then.
        AppRule.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("禁言"));
        assertFalse(host.got(4096, "我还能说话吗"));
    }

    @Test
    public void followingAViewerFromTheMemberCardKeepsTheHostsFollowButton() {
        // 10002 is made a member before entry, so the room's top viewer list can include him.
        Activity room = enterRoomAs(() -> seedRoom().members.add("10002"));
        String me = UserSession.getUserid();
        View followHost = find(room, R.id.layout_follow);
        // The host's follow button is visible first; the last assertion checks it stays so.
        assertTrue(AppRule.waitFor(() -> followHost.getVisibility() == View.VISIBLE));

        // 阿杰, another viewer, in the room's top list of viewers: his member card, then its follow
        AdapterView<?> viewers = (AdapterView<?>) find(room, R.id.list_online_user_top);
        // positionOf gives -1 until the adapter holds the list, so it is polled before the
        // position is taken.
        assertTrue(AppRule.waitFor(() -> positionOf(viewers, "10002") >= 0));
        int position = positionOf(viewers, "10002");
        // A null view is passed; the list's item-click handling works from the position and id.
        viewers.performItemClick(null, position, viewers.getItemIdAtPosition(position));
        AppRule.idle();
        // The follow button of the member card the tap opened.
        click(find(room, R.id.member_follow));

        assertTrue(AppRule.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // Only the viewer is followed; the host is not, and the host's button still shows.
        assertTrue(app.server().getStore().follows(me).contains("10002"));
        assertFalse(app.server().getStore().follows(me).contains(LiveScenario.HOST));
        assertEquals(View.VISIBLE, followHost.getVisibility());
    }

    /**
     * Linear scan of the adapter's items, each cast to LiveOnlineMemberEntity; returns -1 when
     * there is no adapter yet or the id is absent.
     */
    private static int positionOf(AdapterView<?> viewers, String userId) {
        for (int i = 0; viewers.getAdapter() != null && i < viewers.getAdapter().getCount(); i++) {
            if (userId.equals(((LiveOnlineMemberEntity) viewers.getItemAtPosition(i)).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /** Enters the room after the server learned this about the new user (once it exists). */
    private Activity enterRoomAs(Runnable serverState) {
        // The host is placed in the room before the live tab opens.
        host = LiveScenario.hostInRoom();
        Activity home = LiveScenario.homeWithTab(app, "直播");
        // Runs after the home screen exists, because the removal and mute runnables read
        // UserSession.getUserid(), which names the new user only then.
        serverState.run();
        // The cover appears once the live list has loaded, so it is waited for before the tap.
        assertTrue(AppRule.waitFor(() -> find(home, R.id.img_cover) != null));
        click(find(home, R.id.img_cover));
        Activity room = app.settle(home);
        assertTrue(room instanceof ZegoLiveActivity);
        return room;
    }
}
