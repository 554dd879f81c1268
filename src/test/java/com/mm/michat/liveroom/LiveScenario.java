/*
 * Shared steps for the live tests. homeWithTab puts a fresh man on the home screen with the chosen
 * bottom tab open. tap presses a shown text on the screen or in an open dialog. HostClient with
 * hostInRoom puts the seed host into the seed room as a second Zego client and records every room
 * message it receives, which the tests check with got.
 */
package com.mm.michat.liveroom;


import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.mm.michat.testsupport.AppRule;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveHelper;

/**
 * Steps the live tests share: a home screen with the live tabs, taps on shown texts, and the
 * host's side of a Zego room played by a second client of this process.
 */
final class LiveScenario {

    /** Seed room 800001, hosted by 10003. */
    static final String ROOM = "800001";
    /**
     * Used as the expected receiver of gifts and as the pointid of gift lines.
     */
    static final String HOST = "10003";

    private LiveScenario() {
    }

    /** A new user (a man) on the home screen, with this tab of the bottom menu opened. */
    static Activity homeWithTab(AppRule app, String name) {
        // as on a device with animations off: the rooms' floating hearts (one a second, for as
        // long as a room is open) would otherwise keep the main thread from ever going idle
        ValueAnimator.setDurationScale(0f);
        // a new process: no room helper left registered by an earlier test's room
        if (LiveHelper.getInstance() != null) {
            // Tearing down the helper left over from an earlier test's room keeps it from reacting
            // to this test's rooms.
            LiveHelper.getInstance().onDestory();
        }
        // "1" is the sex the quick register picks; the tests expect it for a man.
        Activity home = app.homeAsNewUser("1");
        tap(home, name);
        return app.settle(home);
    }

    /** Taps the shown text of the screen or of a shown dialog (the nearest view taking clicks). */
    static void tap(Activity activity, String text) {
        // The activity's window and every dialog shown over it are searched, so texts inside
        // dialogs can be tapped too.
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (android.app.Dialog dialog : AppRule.shownDialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        for (View root : roots) {
            // Each root is measured and laid out at a fixed 1080 by 1920 before the tap. Otherwise
            // newly shown views, notably dialogs, would have no size or position yet.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        AppRule.tapText(activity, text);
    }

    /** The host's client in a Zego room: the room messages it got. */
    static final class HostClient implements IZegoIMCallback {
        final ZegoLiveRoom room = new ZegoLiveRoom();
        /**
         * Filled from the IM callback. got searches it from the start, so messages collect for the
         * whole life of the client.
         */
        final List<ZegoRoomMessage> messages = new ArrayList<>();

        @Override
        public void onUserUpdate(ZegoUserState[] users, int updateType) {
        }

        @Override
        public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] list) {
            for (ZegoRoomMessage message : list) {
                messages.add(message);
            }
        }

        @Override
        public void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage message) {
        }

        @Override
        public void onUpdateOnlineCount(String roomId, int count) {
        }

        @Override
        public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] list) {
        }

        /**
         * True as soon as one message has the given type and contains the text as a substring;
         * false if nothing has arrived yet.
         */
        boolean got(int type, String text) {
            for (ZegoRoomMessage message : messages) {
                if (message.messageType == type && message.content.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The host (seed user 10003) in its room 800001, publishing its stream. */
    static HostClient hostInRoom() {
        // setUser is static on ZegoLiveRoom, so it is called before the client is made and logged
        // in, giving the client the host's identity.
        ZegoLiveRoom.setUser(HOST, "晴晴");
        HostClient host = new HostClient();
        host.room.setZegoIMCallback(host);
        host.room.loginRoom(ROOM, 1, null);
        // Idling after login lets the login finish before publishing starts. Idling after
        // publishing lets the room go live before the viewer looks for it.
        AppRule.idle();
        // The stream id is "s-" plus the room id, here "s-800001".
        host.room.startPublishing("s-" + ROOM, "晴晴的直播间", 0);
        AppRule.idle();
        return host;
    }
}
